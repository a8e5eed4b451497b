package com.dramedex.baoking.utility.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of a named SharedPreferences file; subclasses pick the file with setNamespace.
 */
public abstract class BasePrefs {
    // Guards the creation of the subclasses' singletons
    protected static final Object LOCK_OBJ = new Object();

    private Context mContext;
    protected SharedPreferences mPrefs;

    protected BasePrefs(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setNamespace(String namespace) {
        mPrefs = mContext.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    protected abstract String getModuleName();
}
