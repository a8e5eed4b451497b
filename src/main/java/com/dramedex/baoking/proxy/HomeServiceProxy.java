/*
 * Requests home page category data by posting to a path appended to BASE_URL, using the shared
 * ClientEngine. getHomePageData logs the URL rather than the request JSON and parses the reply
 * into a HomePageResponse. It then reports Body on success, the failure description on a refused
 * reply, or the raw error text when the engine reports an error. A single lazily created instance
 * holds the engine.
 */
package com.dramedex.baoking.proxy;

import android.util.Log;

import com.dramedex.baoking.bean.HomePageEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HomeServiceProxy {
    private String Tag = "Common request json";
    private static HomeServiceProxy mHomeServiceProxy;
    private ClientEngine mClientEngine;

    private HomeServiceProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    public static HomeServiceProxy getInstance() {
        if (mHomeServiceProxy == null) {
            mHomeServiceProxy = new HomeServiceProxy();
        }
        return mHomeServiceProxy;
    }


    public void getHomePageData(HomePageEntity.HomePageRequestBody bodyParam, final RequestCallback callback) {
        // The path is written here rather than taken from a URL constant. A change to BASE_URL
        // moves it, but the path itself must be edited in place.
        String url = Constants.BASE_URL + "ConfigApi/GetListProductCategoty";

        Log.e("home url=", url);
        HomePageEntity.HomePageRequest request = new HomePageEntity.HomePageRequest(bodyParam);
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<HomePageEntity.HomePageResponse>() {
                }.getType();
                HomePageEntity.HomePageResponse qr = new HomePageEntity.HomePageResponse();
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
