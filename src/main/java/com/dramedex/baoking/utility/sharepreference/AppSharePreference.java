/*
 * Keeps one shared preferences object for the whole app, stored under the "AppSharePreference"
 * namespace, and defines the string keys used for company and user fields in it.
 */
package com.dramedex.baoking.utility.sharepreference;

import android.content.Context;

public class AppSharePreference extends BasePrefs {

    public static String UserPrefsName = "AppSharePreference";

    public static String Company_desc = "Company_desc";

    public static String User_Mobile = "user_mobile";

    public static String User_Address = "user_address";

    public static String User_Email = "user_email";

    public static String User_Name = "user_name";

    private static AppSharePreference singleton = null;

    protected AppSharePreference(Context context) {
        super(context);
        this.setNamespace(UserPrefsName);
    }

    @Override
    protected String getModuleName() {
        return UserPrefsName;
    }

    public static AppSharePreference getPrefs(Context context) {
        // Locking on the shared object stops two threads from each building an instance; only the
        // first call's context reaches the constructor, and later calls get that instance whatever
        // context they pass.
        synchronized (LOCK_OBJ) {
            if (singleton == null) {
                singleton = new AppSharePreference(context);
            }
            return singleton;
        }
    }
}
