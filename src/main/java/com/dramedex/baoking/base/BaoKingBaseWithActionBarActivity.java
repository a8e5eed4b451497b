/*
 * Base activity that, on creation, caches the context, activity, application, display metrics and
 * layout inflater in public fields and then checks connectivity, showing a toast if neither Wi-Fi
 * nor mobile data is connected. Each instance registers with ApplicationManager on every resume
 * and is passed to its finishActivity on destroy. The remaining methods wrap starting other
 * activities with slide animations, showing toasts and opening the dialer.
 */
package com.dramedex.baoking.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.dramedex.baoking.R;
import com.dramedex.baoking.application.ApplicationManager;
import com.dramedex.baoking.application.BaoKingApplication;
import com.dramedex.baoking.utility.ToastUtil;
import com.dramedex.baoking.utility.Utility;

public class BaoKingBaseWithActionBarActivity extends BaseActionBarActivity {
    public Context mContext;
    public Activity mActivity;
    public LayoutInflater mLayoutInflater;
    public DisplayMetrics displayMetrics;

    public BaoKingApplication mBaoKingApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run before netCheck, which reads mContext.
        init();
        netCheck();
    }

    /**
     * Tries Wi-Fi first and queries mobile only if Wi-Fi is not connected; the toast appears only
     * when both checks fail.
     */
    private void netCheck() {
        boolean isConnectedNet = Utility.isNetConnected(mContext,
                ConnectivityManager.TYPE_WIFI);
        if (!isConnectedNet) {
            isConnectedNet = Utility.isNetConnected(mContext,
                    ConnectivityManager.TYPE_MOBILE);
        }
        if (!isConnectedNet) {
            ToastUtil.show("网络有问题哦，请检查网络设置吧");
        }
    }

    private void init() {
        mContext = this;
        mActivity = this;
        mBaoKingApplication = (BaoKingApplication) getApplication();
        displayMetrics = Utility.initDisplayMetrics(this);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, so each return to the activity calls
        // addActivity again.
        ApplicationManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this activity and plays the right_in/right_out animation for the transition back.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Starts mclass with the left_in/left_out animation and, when finish is true, closes this
     * activity afterwards.
     */
    public void startIActivity(Class<?> mclass, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(this, mclass);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        if (finish)
            finish();
    }

    /**
     * 显示Toast
     * 
     * @param text
     * @param isLongShow
     */
    public void showToast(String text, boolean isLongShow) {
        if (isLongShow) {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
                    .show();

        }
    }

    public void startIActivity(Class<?> mclass) {
        Utility.startIActivity(this, mclass);
    }

    /**
     * Opens the dialer prefilled with the number, without placing a call. A null or empty number
     * becomes the bare "tel:" URI; "12345" becomes "tel:12345", while "TEL:12345" is kept as is
     * because the prefix check ignores case. If starting the dialer throws, the err_phone_tip
     * string is shown as a toast.
     */
    public void openDialActivity(String strPhoneNumber) {
        String tmpPhone = strPhoneNumber;
        if (tmpPhone == null || tmpPhone.equals("")) {
            tmpPhone = "";
        }
        // go to the activity to dial
        try {
            if (!tmpPhone.toLowerCase().startsWith("tel:")) {
                tmpPhone = "tel:" + tmpPhone;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tmpPhone));
            mActivity.startActivity(intent);

        } catch (Exception e) {
            Utility.showToast(getString(R.string.err_phone_tip), mContext);
        }
    }

    public void jumpToPage(Class<?> activityClass, Bundle bundle, boolean isReturn, int requestCode, boolean isFinish) {
        Utility.jumpToPage(this, activityClass, bundle, isReturn, requestCode, isFinish);
    }

    /**
     * The shorter overloads fill in a null bundle, isReturn false, requestCode 0 and, unless
     * given, isFinish false before delegating to Utility.jumpToPage.
     */
    public void jumpToPage(Class<?> activityClass) {
        jumpToPage(activityClass, null, false, 0, false);
    }

    public void jumpToPage(Class<?> activityClass, boolean isFinish) {
        jumpToPage(activityClass, null, false, 0, isFinish);
    }


    public void jumpToPage(Class<?> activityClass, Bundle bundle) {
        jumpToPage(activityClass, bundle, false, 0, false);
    }

    public void jumpToPage(Class<?> activityClass, Bundle bundle, boolean isFinish) {
        jumpToPage(activityClass, bundle, false, 0, isFinish);
    }
}
