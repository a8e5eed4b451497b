/*
 * Runs three product lookups (by keyword, newly released products and trashed products) through
 * the shared ClientEngine. Each method wraps the caller's body in its request type, posts it to a
 * fixed URL constant and parses the reply with a TypeToken into its response class. An
 * acknowledged reply sends Body to onSuccess, otherwise getFailDesc goes to onFailure, and engine
 * errors reach onError with the raw text. The three methods differ only in endpoint, types and how
 * much of the request they log. A single instance is created on first use and reused.
 */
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

    /**
     * Lazily creates the shared instance, and the private constructor fetches the engine once.
     */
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
                Type type = new TypeToken<ProductKeyEntity.ProductKeyResponse>() {
                }.getType();
                ProductKeyEntity.ProductKeyResponse productKeyResponse = new ProductKeyEntity.ProductKeyResponse();
                productKeyResponse.toObject(result, type);
                // Unlike the other proxy classes, this handler does not log a refused reply before
                // calling onFailure.
                if (productKeyResponse.isAckOk()) {
                    callback.onSuccess(productKeyResponse.Body);
                } else {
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
        NewProductInfoEntity.NewProductInfoRequest newProductInfoRequest = new NewProductInfoEntity.NewProductInfoRequest(bodyParam);
        // The request is serialized with a new Gson here instead of its own toJson, so the log
        // shows Gson's default mapping of the whole request object.
        Log.e("新品发布", new Gson().toJson(newProductInfoRequest));
        mClientEngine.requestData(url, newProductInfoRequest, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<NewProductInfoEntity.NewProductInfoResponse>() {
                }.getType();
                NewProductInfoEntity.NewProductInfoResponse newProductInfoResponse = new NewProductInfoEntity.NewProductInfoResponse();
                newProductInfoResponse.toObject(result, type);
                if (newProductInfoResponse.isAckOk()) {
                    callback.onSuccess(newProductInfoResponse.Body);
                } else {
                    callback.onFailure(newProductInfoResponse.getFailDesc());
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
     * No request log is written before sending, so only the reply and any error appear in the log.
     */
    public void getListTrashProductInfo(TrashProductInfoEntity.TrashProductInfoRequestBody bodyParam, final RequestCallback callback) {
        String url = Constants.URL_GET_TrashProductInfo;
        TrashProductInfoEntity.TrashProductInfoRequest trashProductInfoRequest = new TrashProductInfoEntity.TrashProductInfoRequest(bodyParam);

        mClientEngine.requestData(url, trashProductInfoRequest, new NetCallback() {
            @Override
            public void ackOk(String result) {
                Log.e("请求返回:", result);
                Type type = new TypeToken<TrashProductInfoEntity.TrashProductInfoResponse>() {
                }.getType();
                TrashProductInfoEntity.TrashProductInfoResponse trashProductInfoResponse = new TrashProductInfoEntity.TrashProductInfoResponse();
                trashProductInfoResponse.toObject(result, type);
                if (trashProductInfoResponse.isAckOk()) {
                    callback.onSuccess(trashProductInfoResponse.Body);
                } else {
                    callback.onFailure(trashProductInfoResponse.getFailDesc());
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
