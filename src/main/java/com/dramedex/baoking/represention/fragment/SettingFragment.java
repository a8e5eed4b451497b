/*
 * Settings screen with two actions: clearing the image disk cache after confirmation, and logging
 * out. initView measures the cache folder once and shows its size. Confirming the dialog clears
 * Universal Image Loader's disk cache and blanks the label. Logging out resets both the stored
 * login flag and Constants.IS_LOGIN, then opens LoginActivity.
 */
package com.dramedex.baoking.represention.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaseFragment;
import com.dramedex.baoking.commonfeature.dialog.ActionDialog;
import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SettingFragment extends BaseFragment {

    private TextView tv_cache;
    private TextView tv_login_out;

    @Override
    protected int initPageLayoutId() {
        return R.layout.setting_content;
    }

    @Override
    protected void initPageView(View rootView) {
        this.initView(rootView);
    }

    private void initView(View pageView) {

        tv_cache = (TextView) pageView.findViewById(R.id.tv_cache);
        tv_login_out = (TextView) pageView.findViewById(R.id.tv_login_out);

        LinearLayout ll_clear_cache = (LinearLayout) pageView.findViewById(R.id.ll_clear_cache);
        // The size is read from Universal Image Loader's cache directory only when the view is
        // built, so the label does not track later cache growth.
        File dir = StorageUtils.getCacheDirectory(mContext);
        tv_cache.setText("缓存大小: " + CommonUtils.getFormatSize(CommonUtils.getFolderSize(dir)));
        ll_clear_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ActionDialog ad = new ActionDialog(mContext, true, "确定清除所有缓存吗?", "取消", "确定");
                // Only the confirm button gets a listener here; dismissing with the other button
                // is left to ActionDialog.
                ad.yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageLoader.getInstance().clearDiskCache();
                        // The label is blanked rather than measured again after clearing.
                        tv_cache.setText("");
                        ad.dismiss();
                    }
                });
                ad.show();
            }
        });

        tv_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The persisted preference and the static flag are both reset, so the running
                // process and later launches agree that the user is logged out.
                SpUtil.putBooleanValue(Constants.Has_Login, false);
                Constants.IS_LOGIN = false;
                CommonUtils.showToast(getContext(),"成功退出登录");
                Intent intent = new Intent(getContext(),LoginActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
