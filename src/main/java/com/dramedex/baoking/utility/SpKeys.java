package com.dramedex.baoking.utility;

/**
 * SharedPreferences keys not kept in Constants.
 */
public class SpKeys {
    // The search history, comma-joined
    public static final String HISTORY_KEY = "search_history";
}
