/*
 * Wraps three favourites operations (adding, removing and listing) as requests sent through the
 * shared ClientEngine. Each method builds its typed request from the caller's body, logs its JSON
 * and posts it to its own URL constant. It then parses the reply with a TypeToken for its response
 * class. An acknowledged reply delivers Body to onSuccess, otherwise getFailDesc goes to
 * onFailure, and engine errors reach onError with the raw text. Only AddFav also writes a login id
 * into the request header.
 */
package com.dramedex.baoking.proxy;

import android.util.Log;

import com.dramedex.baoking.bean.AddFavEntity;
import com.dramedex.baoking.bean.GetFavListEntity;
import com.dramedex.baoking.bean.RemoveFavEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FavProxy {
    private static FavProxy mFavProxy;
    private ClientEngine mClientEngine;

    /**
     * Lazily builds the one shared instance; the private constructor keeps other code from
     * creating more, and it fetches the engine once.
     */
    public static FavProxy getInstance() {
        if (mFavProxy == null) {
            mFavProxy = new FavProxy();
        }
        return mFavProxy;
    }

    private FavProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    /**
     * Unlike RemoveFav and GetFavList, this method takes a login id. It copies the id into the
     * request header after the request is built, replacing whatever the constructor set there.
     */
    public void AddFav(AddFavEntity.AddFavRequestBody BodyParam, int LoginId, final RequestCallback callback) {
        AddFavEntity.AddFavRequest request = new AddFavEntity.AddFavRequest(BodyParam);
        request.header.LoginId=LoginId;
        String url = Constants.URL_ADD_FAV;
        Log.e("request", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                // The anonymous TypeToken subclass keeps the full response type available at
                // runtime, so toObject can map the JSON onto AddFavResponse.
                Type type = new TypeToken<AddFavEntity.AddFavResponse>() {
                }.getType();
                AddFavEntity.AddFavResponse qr = new AddFavEntity.AddFavResponse();
                qr.toObject(result, type);
                // isAckOk splits a received reply into success or a server-reported failure, and
                // this handler calls exactly one of onSuccess or onFailure.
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

    /**
     * Sends only the body; no login id is placed in the header here, unlike in AddFav.
     */
    public void RemoveFav(RemoveFavEntity.RemoveFavRequestBody body, final RequestCallback callback) {
        RemoveFavEntity.RemoveFavRequest request = new RemoveFavEntity.RemoveFavRequest(body);
        String url = Constants.URL_REMOVE_FAV;
        Log.e("request", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<RemoveFavEntity.RemoveFavResponse>() {
                }.getType();
                RemoveFavEntity.RemoveFavResponse qr = new RemoveFavEntity.RemoveFavResponse();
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

    /**
     * Follows the same flow as RemoveFav, and the favourites listing arrives as the response Body
     * in onSuccess.
     */
    public void GetFavList(GetFavListEntity.GetFavListRequestBody body, final RequestCallback callback) {
        GetFavListEntity.GetFavListRequest request = new GetFavListEntity.GetFavListRequest(body);
        String url = Constants.URL_GET_FAV;
        Log.e("request", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<GetFavListEntity.GetFavListResponse>() {
                }.getType();
                GetFavListEntity.GetFavListResponse qr = new GetFavListEntity.GetFavListResponse();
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
