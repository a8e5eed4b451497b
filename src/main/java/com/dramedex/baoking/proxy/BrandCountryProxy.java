/*
 * Sends a brand/country request through the shared ClientEngine and turns the JSON reply into one
 * of three callback outcomes. getBrandCountry wraps the caller's body in a request object, logs
 * its JSON and posts it to a fixed URL constant. It then parses the reply with a TypeToken into a
 * BrandCountryResponse. An acknowledged reply hands Body to onSuccess, a refused one hands the
 * failure description to onFailure, and an engine error passes the raw message to onError. One
 * lazily created instance holds the engine.
 */
package com.dramedex.baoking.proxy;

import android.util.Log;

import com.dramedex.baoking.bean.BrandCountryEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BrandCountryProxy {
    private static BrandCountryProxy mBrandCountryProxy;
    private ClientEngine mClientEngine;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * every caller shares one engine reference.
     */
    public static BrandCountryProxy getInstance() {
        if (mBrandCountryProxy == null) {
            mBrandCountryProxy = new BrandCountryProxy();
        }
        return mBrandCountryProxy;
    }

    private BrandCountryProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    public void getBrandCountry(BrandCountryEntity.BrandCountryRequestBody body, final RequestCallback callback) {
        BrandCountryEntity.BrandCountryRequest request = new BrandCountryEntity.BrandCountryRequest(body);
        String url = Constants.URL_GET_COUNTRY_BRAND;
        Log.e("request", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<BrandCountryEntity.BrandCountryResponse>() {
                }.getType();
                BrandCountryEntity.BrandCountryResponse qr = new BrandCountryEntity.BrandCountryResponse();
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
