/*
 * Groups three read requests (part detail, product list and share base URL) that all go through
 * the shared ClientEngine. Each method wraps the caller's body in its request type, posts it to
 * its own URL constant and parses the reply with a TypeToken for the matching response class. Each
 * reply handler then calls one callback: onSuccess with Body when the reply is acknowledged,
 * onFailure with the failure description when it is not, or onError with the raw text on the
 * engine's error path. The instance is a lazily created singleton.
 */
package com.dramedex.baoking.proxy;

import android.util.Log;

import com.dramedex.baoking.bean.PartDetailEntity;
import com.dramedex.baoking.bean.ProductListEntity;
import com.dramedex.baoking.bean.ShareBaseUrlEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PartDetailProxy {
    private static PartDetailProxy mPartDetailProxy;
    private ClientEngine mClientEngine;

    /**
     * Returns the shared instance and creates it on first use; the private constructor fetches the
     * engine just once.
     */
    public static PartDetailProxy getInstance() {
        if (mPartDetailProxy == null) {
            mPartDetailProxy = new PartDetailProxy();
        }
        return mPartDetailProxy;
    }

    private PartDetailProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    /**
     * Logs the request JSON before sending, so the exact payload appears in the log next to the
     * reply.
     */
    public void getPartDetail(PartDetailEntity.PartDetailRequestBody body, final RequestCallback callback) {
        PartDetailEntity.PartDetailRequest request = new PartDetailEntity.PartDetailRequest(body);
        String url = Constants.URL_GET_PART_DETAIL;
        Log.e("request", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<PartDetailEntity.PartDetailResponse>() {
                }.getType();
                PartDetailEntity.PartDetailResponse qr = new PartDetailEntity.PartDetailResponse();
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
     * Follows the same flow as getPartDetail against the product endpoint, and the product data
     * comes back as the response Body.
     */
    public void getProductList(ProductListEntity.ProductListRequestBody body, final RequestCallback callback) {
        ProductListEntity.ProductListRequest request = new ProductListEntity.ProductListRequest(body);
        String url = Constants.URL_GET_PRODUCT;
        Log.e("request", request.toJson());
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<ProductListEntity.ProductListResponse>() {
                }.getType();
                ProductListEntity.ProductListResponse qr = new ProductListEntity.ProductListResponse();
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
     * Unlike the two methods above, this one does not log the request JSON, and it logs the reply
     * under its own share tag.
     */
    public void getShareBaseUrl(ShareBaseUrlEntity.ShareBaseUrlRequestBody body, final RequestCallback callback) {
        ShareBaseUrlEntity.ShareBaseUrlRequest request = new ShareBaseUrlEntity.ShareBaseUrlRequest(body);
        String url = Constants.URL_GET_SHARE_DETAIL;
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("分享请求返回:", result);
                Type type = new TypeToken<ShareBaseUrlEntity.ShareBaseUrlResponse>() {
                }.getType();
                ShareBaseUrlEntity.ShareBaseUrlResponse qr = new ShareBaseUrlEntity.ShareBaseUrlResponse();
                qr.toObject(result, type);
                // A refused reply still reaches the caller through onFailure, and it is also
                // logged at verbose level.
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
