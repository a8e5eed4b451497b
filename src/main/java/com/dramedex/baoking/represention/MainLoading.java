/*
 * Launch screen that records device and app facts into static fields in Constants and into
 * preferences, then forwards to one of two next screens and finishes. onCreate logs the
 * signing-certificate digests, measures the display, looks up the status bar height and reads the
 * version info. It then calls init, which picks FirstLoadingActivity on the first run and Loading
 * on every later run.
 */
package com.dramedex.baoking.represention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;
import com.dramedex.baoking.utility.SpUtil;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainLoading extends Activity {

    private Context mContext;
    private static final String TAG = MainLoading.class.getSimpleName();
    public static boolean isFirstTimeLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        try {
            // Each signing certificate is hashed with SHA and logged in Base64; a missing package
            // or a missing algorithm is only logged, and startup continues.
            PackageInfo info = getPackageManager().getPackageInfo("com.dramedex.baoking", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("com.dramedex.baoking", "com.dramedex.baoking>>>" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("com.dramedex.baoking", "com.dramedex.baoking>>>" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e("com.dramedex.baoking", "com.dramedex.baoking>>>" + e.getMessage());
        }

        Constants.IS_RUNNING = true;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.DEVICE_WIDTH = dm.widthPixels;
        Constants.DEVICE_HEIGHT = dm.heightPixels;

        // Gets the diagonal in inches from pixels divided by dpi on each axis. Example: 1080 by
        // 1920 at 420 dpi gives 2.57 and 4.57 inches, which square to 6.61 and 20.90, and the
        // square root of their sum 27.51 is about 5.25.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // inches
        double screenInches = Math.sqrt(x + y);

        Log.d("debug", "width : " + Constants.DEVICE_WIDTH + "  ,height: " + Constants.DEVICE_HEIGHT);
        Log.d("debug", "Screen inches : " + screenInches);

        SpUtil.putIntValue("screen_width", Constants.DEVICE_WIDTH);
        SpUtil.putIntValue("screen_height", Constants.DEVICE_HEIGHT);

        // 屏幕的状态栏的高度
        int sbar = DeviceUtil.dip2px(this, 30);
        // Reads the platform's status_bar_height dimension id by reflection and resolves it to
        // pixels; if any step throws, the 30 dp default set above is kept.
        try {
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
        Log.d("debug", "Screen size :  width: " + Constants.DEVICE_WIDTH + "; height: " + Constants.DEVICE_HEIGHT + "; statusbar height: " + Constants.DEVICE_STATUS_BAR_HEIGHT);

        // The device class is fixed to phone whatever the measured size is, and the screen is
        // locked to portrait.
        Constants.IS_TABLET = false;
        Constants.DEVICE_TYPE = Constants.DeviceType.MOB.getValue();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            Constants.APP_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionCode;
            Constants.APP_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, version code 0 and an empty version name are stored
            // instead.
            Constants.APP_VERSION_CODE = 0;
            Constants.APP_VERSION_NAME = "";
        }

        Constants.DEVICE_MODEL = android.os.Build.MODEL;
        Constants.ANDROID_VERSION = Build.VERSION.SDK_INT;
        init();
    }

    private void init() {
        // The flag defaults to true, so a missing preference counts as a first launch, and it is
        // written as false before leaving so the next start goes to Loading. Both branches finish
        // this activity so it is not left under the next screen.
        isFirstTimeLaunch = SpUtil.getBooleanValue("isFirstTimeLaunch", true);
        if (isFirstTimeLaunch) {
            SpUtil.putBooleanValue("isFirstTimeLaunch", false);
            Intent intent = new Intent();
            intent.setClass(MainLoading.this, FirstLoadingActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(MainLoading.this, Loading.class);
            startActivity(intent);
            finish();
        }
    }
}
