package com.dramedex.baoking.utility;

/**
 * Names of the Intent extras passed between screens.
 */
public class ArgKey {
    // A Bundle with the part to open in PartDetailMainActivity
    public static final String SEARCH_KEY = "search_key";
    public static final String EnterCheckCodeMobile = "enter_check_code_mobile";
    public static final String ValidateCode = "validate_code";
}
