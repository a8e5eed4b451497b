/*
 * Fetches the first loading image data by posting a request through the shared ClientEngine to the
 * URL_GetCustomInfo endpoint. getFirstLoadingImage wraps the caller's body, logs the request JSON
 * under its own tag and parses the reply into a FirstLoadingImageResponse. Acknowledged replies
 * pass Body to onSuccess, refused ones pass the failure description to onFailure, and engine
 * errors pass the raw text to onError. A single lazily created instance is shared by all callers.
 */
package com.dramedex.baoking.proxy;

import android.util.Log;

import com.dramedex.baoking.bean.FirstLoadingImageEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FirstLoadingProxy {
    private static FirstLoadingProxy mFirstLoadingProxy;
    private ClientEngine mClientEngine;

    public static FirstLoadingProxy getInstance() {
        if (mFirstLoadingProxy == null) {
            mFirstLoadingProxy = new FirstLoadingProxy();
        }
        return mFirstLoadingProxy;
    }

    private FirstLoadingProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    public void getFirstLoadingImage(FirstLoadingImageEntity.FirstLoadingImageRequestBody body, final RequestCallback callback) {
        FirstLoadingImageEntity.FirstLoadingImageRequest request = new FirstLoadingImageEntity.FirstLoadingImageRequest(body);
        // The endpoint is the custom-info URL constant, not one named after the loading image, so
        // editing that constant also changes where this request goes.
        String url = Constants.URL_GetCustomInfo;
        Log.e("request first", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<FirstLoadingImageEntity.FirstLoadingImageResponse>() {
                }.getType();
                FirstLoadingImageEntity.FirstLoadingImageResponse qr = new FirstLoadingImageEntity.FirstLoadingImageResponse();
                qr.toObject(result, type);
                if (qr.isAckOk()) {
                    callback.onSuccess(qr.Body);
                } else {
                    callback.onFailure(qr.getFailDesc());
                    Log.v("isActOk", "fail");
                }
            }

            @Override
            public void error(String result) {
                Log.e("error", result);
                callback.onError(result);
            }
        });
    }

}
