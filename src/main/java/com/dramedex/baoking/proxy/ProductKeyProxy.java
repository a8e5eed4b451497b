package com.dramedex.baoking.proxy;

import com.dramedex.baoking.bean.NewProductInfoEntity;
import com.dramedex.baoking.bean.ProductKeyEntity;
import com.dramedex.baoking.bean.TrashProductInfoEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.utils.Log;

import java.lang.reflect.Type;

public class ProductKeyProxy {
    private static ProductKeyProxy mProductKeyProxy;
    private ClientEngine mClientEngine;

    public static ProductKeyProxy getInstance() {
        if (mProductKeyProxy == null) {
            mProductKeyProxy = new ProductKeyProxy();
        }
        return mProductKeyProxy;
    }

    private ProductKeyProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    public void getProductInfoByKeyword(ProductKeyEntity.ProductKeyRequestBody bodyParam, final RequestCallback callback) {

        ProductKeyEntity.ProductKeyRequest productKeyRequest = new ProductKeyEntity.ProductKeyRequest(bodyParam);
        String url = Constants.URL_GET_SEARCH_SERNO;
        // Log in this file is the WeChat SDK's Log, not android.util.Log. The URL and
        // request JSON are logged together.
        Log.e("request", url + "," + productKeyRequest.toJson());
        mClientEngine.requestData(url, productKeyRequest, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                // The TypeToken subclass keeps the generic response type so the reply parses into
                // ProductKeyResponse.
                Type type = new TypeToken<ProductKeyEntity.ProductKeyResponse>() {
                }.getType();
                ProductKeyEntity.ProductKeyResponse productKeyResponse = new ProductKeyEntity.ProductKeyResponse();
                productKeyResponse.toObject(result, type);
                if (productKeyResponse.isAckOk()) {
                    callback.onSuccess(productKeyResponse.Body);
                } else {
                    // Unlike the other proxies, the failure path adds no extra log line; only the
                    // callback sees the failure.
                    callback.onFailure(productKeyResponse.getFailDesc());
                }
            }

            @Override
            public void error(String result) {
                Log.e("error", result);
                callback.onError(result);
            }
        });


    }


    public void getListNewProductInfo(NewProductInfoEntity.NewProductInfoRequestBody bodyParam, final RequestCallback callback) {
        String url = Constants.URL_GET_New_PRODUCT;
        NewProductInfoEntity.NewProductInfoRequest NewProductInfoRequest = new NewProductInfoEntity.NewProductInfoRequest(bodyParam);
        // A fresh Gson serializes the request only for this log line. The object sent afterwards
        // is the same request instance.
        Log.e("新品发布", new Gson().toJson(NewProductInfoRequest));
        mClientEngine.requestData(url, NewProductInfoRequest, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<NewProductInfoEntity.NewProductInfoResponse>() {
                }.getType();
                NewProductInfoEntity.NewProductInfoResponse NewProductInfoResponse = new NewProductInfoEntity.NewProductInfoResponse();
                NewProductInfoResponse.toObject(result, type);
                if (NewProductInfoResponse.isAckOk()) {
                    callback.onSuccess(NewProductInfoResponse.Body);
                } else {
                    callback.onFailure(NewProductInfoResponse.getFailDesc());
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
     * This method does not log the outgoing request; only the reply and errors are logged.
     */
    public void getListTrashProductInfo(TrashProductInfoEntity.TrashProductInfoRequestBody bodyParam, final RequestCallback callback) {
        String url = Constants.URL_GET_TrashProductInfo;
        TrashProductInfoEntity.TrashProductInfoRequest TrashProductInfoRequest = new TrashProductInfoEntity.TrashProductInfoRequest(bodyParam);

        mClientEngine.requestData(url, TrashProductInfoRequest, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<TrashProductInfoEntity.TrashProductInfoResponse>() {
                }.getType();
                TrashProductInfoEntity.TrashProductInfoResponse TrashProductInfoResponse = new TrashProductInfoEntity.TrashProductInfoResponse();
                TrashProductInfoResponse.toObject(result, type);
                if (TrashProductInfoResponse.isAckOk()) {
                    callback.onSuccess(TrashProductInfoResponse.Body);
                } else {
                    callback.onFailure(TrashProductInfoResponse.getFailDesc());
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
