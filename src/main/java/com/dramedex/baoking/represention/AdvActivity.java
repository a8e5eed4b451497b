/*
 * Splash screen that shows an advertising image fetched from the server and then moves on to
 * MainContainerActivity. onCreate binds the image view and starts the request; the move is
 * scheduled with a LoadTimer built from this activity, 2 and MainContainerActivity.
 */
package com.dramedex.baoking.represention;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.bean.FirstLoadingImageEntity;
import com.dramedex.baoking.commonfeature.customview.LoadTimer;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.FirstLoadingProxy;
import com.dramedex.baoking.utility.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdvActivity extends Activity {
    private ImageView iv_adv_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        iv_adv_show=(ImageView)findViewById(R.id.iv_adv_show);
        getLoadingImage();

    }

    /**
     * 加载广告图
     */
    private void getLoadingImage() {
        // The request body is sent empty; no fields are set on it.
        FirstLoadingImageEntity.FirstLoadingImageRequestBody request= new FirstLoadingImageEntity.FirstLoadingImageRequestBody();
        FirstLoadingProxy.getInstance().getFirstLoadingImage(request, new RequestCallback() {
            @Override
            public void onSuccess(Object entity) {
                // A null success entity shows nothing and starts no LoadTimer, so the screen stays
                // put.
                if (entity != null) {
                    FirstLoadingImageEntity.FirstLoadingImageResponseBody result = (FirstLoadingImageEntity.FirstLoadingImageResponseBody) entity;
                    // GuideImg5 is the only image field read; Universal Image Loader's
                    // displayImage loads it asynchronously with the shared Constants.options.
                    ImageLoader.getInstance().displayImage(result.GuideImg5,iv_adv_show,Constants.options);
                    // The move to MainContainerActivity follows a non-null success. On error or
                    // failure it follows without the image.
                    LoadTimer loadTimer=new LoadTimer(AdvActivity.this,2,MainContainerActivity.class);
                    loadTimer.jumpPage();

                }
            }

            @Override
            public void onError(Object entity) {
                new LoadTimer(AdvActivity.this, 2, MainContainerActivity.class).jumpPage();
            }

            @Override
            public void onFailure(String entity) {
                new LoadTimer(AdvActivity.this, 2, MainContainerActivity.class).jumpPage();
            }
        });

    }
}
