package com.dramedex.baoking.application;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities.
 */
public class ApplicationManager {
    private static ApplicationManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static ApplicationManager getAppManager() {
        if (instance == null) {
            instance = new ApplicationManager();
        }
        return instance;
    }

    /**
     * Adds the activity once; later calls for the same activity change nothing.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
