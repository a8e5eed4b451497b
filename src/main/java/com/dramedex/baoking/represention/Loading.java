/*
 * Runs as the launch screen: it first computes a SHA digest of each signing certificate of the
 * package and logs it in Base64, then writes screen size, status bar height, device type, app
 * version, model and SDK level into static fields of Constants, also saving width and height
 * through SpUtil. Only after that is the layout set. Last, it reads the first-launch flag from
 * SpUtil and gives a LoadTimer either FirstLoadingActivity or AdvActivity as the page to jump to.
 */
package com.dramedex.baoking.represention;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dramedex.baoking.R;
import com.dramedex.baoking.commonfeature.customview.LoadTimer;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;
import com.dramedex.baoking.utility.SpUtil;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The splash screen Activity when the application started
 */
public class Loading extends Activity {

    private static final String TAG = Loading.class.getSimpleName();
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init some system configurations
        initialConfig();

        mContext = Loading.this;

        setContentView(R.layout.loading_phone);

        // A missing "isFirstTimeLaunch" entry reads as true, so a fresh install goes to
        // FirstLoadingActivity; nothing in this class writes the flag.
        boolean isFirstLogin = SpUtil.getBooleanValue("isFirstTimeLaunch", true);
        if (isFirstLogin) {
            // The two branches differ only in the target class handed to LoadTimer, which performs
            // the jump itself.
            LoadTimer loadTimer = new LoadTimer(mContext, 2, FirstLoadingActivity.class);
            loadTimer.jumpPage();
        } else {
            LoadTimer loadTimer = new LoadTimer(mContext, 2, AdvActivity.class);
            loadTimer.jumpPage();
        }
    }

    /**
     * Fills Constants before the layout exists, so those values are set by the time onCreate goes
     * on. The package, algorithm and internal-field lookups that can fail are each wrapped, so
     * such a failure only logs or falls back and the later steps still run.
     */
    private void initialConfig() {
        /**
         *  Extract KeyHash
         */
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.dramedex.baoking",
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            for (Signature signature : signatures) {
                // "SHA" is SHA-1 in the standard Java providers, giving a 20-byte digest;
                // Base64.DEFAULT turns that into 28 characters followed by a line break.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.i("com.dramedex.baoking", "com.dramedex.baoking" + ">>>" + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("com.dramedex.baoking", "com.dramedex.baoking" + ">>>" + e1.getMessage());

        } catch (NoSuchAlgorithmException e) {
            Log.e("com.dramedex.baoking", "com.dramedex.baoking" + ">>>" + e.getMessage());
        }


        /**
         * get the device's screen size
         */
        // mark app as running
        Constants.IS_RUNNING = true;
        // check device size
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.DEVICE_WIDTH = dm.widthPixels;
        Constants.DEVICE_HEIGHT = dm.heightPixels;
        // Pixels divided by dots per inch give each side in inches; int divided by float is float
        // division. Example: 1080 by 1920 at 420 dpi gives 2.57 and 4.57, and sqrt(6.61 + 20.90)
        // is about 5.24 inches. The result is only logged.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        Log.d("debug", "width : " + Constants.DEVICE_WIDTH + "  ,height: " + Constants.DEVICE_HEIGHT);
        Log.d("debug", "Screen inches : " + screenInches);
        SpUtil.putIntValue("screen_width", Constants.DEVICE_WIDTH);
        SpUtil.putIntValue("screen_height", Constants.DEVICE_HEIGHT);
        // Get status bar height
        int sbar = DeviceUtil.dip2px(this, 30.0F);// the status bar height // default value
        try {
            // Reads the resource id of the platform's internal status_bar_height dimen by
            // reflection, then turns it into pixels through getResources. Any exception, such as
            // the class or field being absent, is caught and leaves the default.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x1 = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x1);
        } catch (Exception e1) {
            Log.d("debug", "get status bar height fail");
            e1.printStackTrace();
        }
        Constants.DEVICE_STATUS_BAR_HEIGHT = sbar;
        Log.d("debug", "Screen size :  width: "
                + Constants.DEVICE_WIDTH + "; height: " + Constants.DEVICE_HEIGHT + "; statusbar height: " + Constants.DEVICE_STATUS_BAR_HEIGHT);
        // set device type
        Constants.IS_TABLET = false;
        // The device type is set to phone without regard to the measured screen size.
        Constants.DEVICE_TYPE = Constants.DeviceType.MOB.getValue();

        /**
         * get the device info
         */
        // get app version
        try {
            // The package info is fetched once per field. If the package name is not found, the
            // version falls back to 0 and an empty name.
            Constants.APP_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionCode;
            Constants.APP_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Constants.APP_VERSION_CODE = 0;
            Constants.APP_VERSION_NAME = "";
        }
        // get device model
        Constants.DEVICE_MODEL = Build.MODEL;
        // get Android version
        Constants.ANDROID_VERSION = Build.VERSION.SDK_INT;
    }

}
