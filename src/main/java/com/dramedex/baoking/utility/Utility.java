package com.dramedex.baoking.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dramedex.baoking.R;

import java.util.List;

public class Utility {
    private static final int PAGE_SIZE = 10;

    // Screen metrics, measured once by the first activity that needs them
    public static DisplayMetrics dm;

    /**
     * Measures the screen into dm if no activity did yet, and returns dm.
     */
    public static DisplayMetrics initDisplayMetrics(Activity activity) {
        if (dm == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            dm = displayMetrics;
        }
        return dm;
    }

    /**
     * Whether the network of the given ConnectivityManager type is connected.
     */
    public static boolean isNetConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    public static void showToast(String text, Context context) {
        CommonUtils.showToast(context, text);
    }

    /**
     * 1 when count leaves a partly filled last page of 10, else 0; callers add it to count / 10.
     */
    public static int calculatePageNumbers(int count) {
        return count % PAGE_SIZE == 0 ? 0 : 1;
    }

    /**
     * Joins the list with ",", so split(",") gives it back.
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static void openDialActivity(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens mclass with the left_in/left_out transition.
     */
    public static void startIActivity(Activity activity, Class<?> mclass) {
        Intent intent = new Intent();
        intent.setClass(activity, mclass);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Does nothing when activityClass is null. requestCode is used only when isReturn is true.
     */
    public static void jumpToPage(Activity activity, Class<?> activityClass, Bundle bundle, boolean isReturn,
                                  int requestCode, boolean isFinish) {
        if (activityClass != null) {
            Intent intent = new Intent();
            intent.setClass(activity, activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (isReturn) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (isFinish) {
                activity.finish();
            }
        }
    }
}
