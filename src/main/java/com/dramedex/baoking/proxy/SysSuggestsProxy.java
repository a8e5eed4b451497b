/*
 * Submits a user suggestion to a path appended to BASE_URL through the shared ClientEngine.
 * submitSuggest calls requestDataBlock rather than requestData, passing the caller's Context and a
 * false flag, and it logs no request JSON. The reply is parsed into a SysSuggestResponse.
 * Acknowledged replies pass Body to onSuccess, refused ones pass the failure description to
 * onFailure, and engine errors pass the raw text to onError.
 */
package com.dramedex.baoking.proxy;

import android.content.Context;
import android.util.Log;

import com.dramedex.baoking.bean.SysSuggestEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SysSuggestsProxy {
    private static SysSuggestsProxy mSysSuggestsProxy;
    private ClientEngine mClientEngine;

    public static SysSuggestsProxy getInstance() {
        if (mSysSuggestsProxy == null) {
            mSysSuggestsProxy = new SysSuggestsProxy();
        }
        return mSysSuggestsProxy;
    }

    private SysSuggestsProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    /**
     * The Context comes after the callback. It is only handed on to requestDataBlock together with
     * false, and the engine is what uses both.
     */
    public void submitSuggest(SysSuggestEntity.SysSuggestRequestBody body, final RequestCallback callback, Context mContext) {
        SysSuggestEntity.SysSuggestRequest request = new SysSuggestEntity.SysSuggestRequest(body);
        String url = Constants.BASE_URL + "ConfigApi/CreateSysSuggests";
        mClientEngine.requestDataBlock(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<SysSuggestEntity.SysSuggestResponse>() {
                }.getType();
                SysSuggestEntity.SysSuggestResponse qr = new SysSuggestEntity.SysSuggestResponse();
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
        }, mContext, false);
    }
}
