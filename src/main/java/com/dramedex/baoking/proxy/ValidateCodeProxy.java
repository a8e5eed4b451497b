/*
 * Asks the server for a verification code and reports the result through a RequestCallback, using
 * the same wrap, parse and dispatch steps as the other proxies. One lazily created instance holds
 * the shared ClientEngine.
 */
package com.dramedex.baoking.proxy;

import android.util.Log;

import com.dramedex.baoking.bean.ValidateCodeEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ValidateCodeProxy {
    private ClientEngine mClientEngine;
    private static ValidateCodeProxy mValidateCodeProxy;

    private ValidateCodeProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    /**
     * Builds the proxy on the first call that finds the field null; later calls get the same
     * object.
     */
    public static ValidateCodeProxy getInstance() {
        if (mValidateCodeProxy == null) {
            mValidateCodeProxy = new ValidateCodeProxy();
        }
        return mValidateCodeProxy;
    }

    /**
     * 获取验证码
     *
     * @param requestBody
     * @param callback
     */
    public void getDotecValidateCode(ValidateCodeEntity.ValidateCodeRequestBody requestBody, final RequestCallback callback) {
        // The request wraps the caller's body and goes to URL_VALIDATE_CODE through requestData,
        // which takes no Context.
        ValidateCodeEntity.ValidateCodeRequest request = new ValidateCodeEntity.ValidateCodeRequest(requestBody);
        String url = Constants.URL_VALIDATE_CODE;
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String responseStr) {
                Log.e("请求返回:", responseStr);
                Type type = new TypeToken<ValidateCodeEntity.ValidateCodeResponse>() {
                }.getType();
                ValidateCodeEntity.ValidateCodeResponse qr = new ValidateCodeEntity.ValidateCodeResponse();
                // toObject fills qr from the raw string using the TypeToken type captured just
                // above.
                qr.toObject(responseStr, type);

                // A reply whose ack is not OK hands the caller getFailDesc's text through
                // onFailure instead of the Body.
                if (qr.isAckOk()) {
                    callback.onSuccess(qr.Body);
                } else {
                    callback.onFailure(qr.getFailDesc());
                    Log.v("isActOk", "fail");
                }
            }
            // A network error reaches the callback's onError.
            @Override
            public void error(String errorMsg) {
                Log.e("error", errorMsg);
                callback.onError(errorMsg);
            }
        });

    }


}
