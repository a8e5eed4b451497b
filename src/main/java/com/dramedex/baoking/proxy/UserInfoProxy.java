/*
 * Sends account requests to the server (login, provider application, phone registration and
 * password reset) through the shared ClientEngine, and turns each reply into one call on the
 * caller's RequestCallback. Every method follows the same path: wrap the body in a request object,
 * pick the URL constant, and hand ClientEngine a NetCallback. On a reply the callback fills a
 * response object from the string, then calls onSuccess with its Body when isAckOk holds and
 * onFailure with getFailDesc otherwise. Login and provider application go through requestDataBlock
 * with the caller's Context; the other two go through requestData.
 */
package com.dramedex.baoking.proxy;

import android.content.Context;
import android.util.Log;

import com.dramedex.baoking.bean.RegisterEntity;
import com.dramedex.baoking.bean.ResetPwdEntity;
import com.dramedex.baoking.bean.UserInfoEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.utility.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserInfoProxy {
    /**
     * Fetched once in the constructor and used by every request this proxy sends.
     */
    private ClientEngine mClientEngine;
    /**
     * Lazily created instance handed out by getInstance.
     */
    private static UserInfoProxy mUserInfoProxy;

    private UserInfoProxy() {
        mClientEngine = ClientEngine.getInstance();
    }

    /**
     * Creates the proxy on the first call that finds the field null and returns that same object
     * on later calls, so callers share one ClientEngine reference.
     */
    public static UserInfoProxy getInstance() {
        if (mUserInfoProxy == null) {
            mUserInfoProxy = new UserInfoProxy();
        }
        return mUserInfoProxy;
    }

    /**
     * 登录
     *
     * @param requestBody
     * @param callback
     */
    public void logIn(UserInfoEntity.UserInfoRequestBody requestBody, final RequestCallback callback, Context mContext) {
        // The body is not sent as is; the request object built from it is what ClientEngine
        // receives.
        UserInfoEntity.UserInfoRequest request = new UserInfoEntity.UserInfoRequest(requestBody);
        String url = Constants.URL_LOGIN;
        // Unlike registUserByPhone and resetPwd, this path passes the caller's Context and false
        // to requestDataBlock, so callers of logIn must supply a Context.
        mClientEngine.requestDataBlock(url, request, new NetCallback() {
            @Override
            public void ackOk(String responseStr) {
                Log.e("请求返回:", responseStr);
                // The empty anonymous subclass lets Gson's TypeToken keep the full generic type at
                // runtime; toObject is handed that Type to parse the reply into qr.
                Type type = new TypeToken<UserInfoEntity.UserInfoResponse>() {
                }.getType();
                UserInfoEntity.UserInfoResponse qr = new UserInfoEntity.UserInfoResponse();
                qr.toObject(responseStr, type);

                // Exactly one of onSuccess or onFailure runs per reply; a reply whose ack is not
                // OK never reaches onSuccess, even if a Body came back.
                if (qr.isAckOk()) {
                    callback.onSuccess(qr.Body);
                } else {
                    callback.onFailure(qr.getFailDesc());
                    Log.v("isActOk", "fail");
                }
            }

            // A transport error reaches the caller's onError.
            @Override
            public void error(String errorMsg) {
                Log.e("error", errorMsg);
                callback.onError(errorMsg);
            }
        }, mContext, false);

    }
    /**
     * Sends a provider application to URL_ApplyToSaler with the same parse and dispatch as logIn,
     * including the requestDataBlock call with the caller's Context.
     */
    public void registerProvider(RegisterEntity.RegisterRequestBody requestBody, final RequestCallback callback, Context mContext) {
        RegisterEntity.RegisterRequest request = new RegisterEntity.RegisterRequest(requestBody);
        String url = Constants.URL_ApplyToSaler;
        mClientEngine.requestDataBlock(url, request, new NetCallback() {
            @Override
            public void ackOk(String responseStr) {
                Log.e("请求返回:", responseStr);
                Type type = new TypeToken<RegisterEntity.RegisterResponse>() {
                }.getType();
                RegisterEntity.RegisterResponse qr = new RegisterEntity.RegisterResponse();
                qr.toObject(responseStr, type);

                if (qr.isAckOk()) {
                    callback.onSuccess(qr.Body);
                } else {
                    callback.onFailure(qr.getFailDesc());
                    Log.v("isActOk", "fail");
                }
            }

            @Override
            public void error(String errorMsg) {
                Log.e("error", errorMsg);
                callback.onError(errorMsg);
            }
        }, mContext, false);

    }

    /**
     * 通过手机注册
     *
     * @param requestBody
     * @param callback
     */
    public void registUserByPhone(ResetPwdEntity.ResetPwdRequestBody requestBody, final RequestCallback callback) {
        // Phone registration reuses the reset-password request and response types; only the URL
        // separates it from resetPwd.
        ResetPwdEntity.ResetPwdRequest request = new ResetPwdEntity.ResetPwdRequest(requestBody);
        String url = Constants.URL_RegistUserByPhone;
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String responseStr) {
                Log.e("请求返回:", responseStr);
                Type type = new TypeToken<ResetPwdEntity.ResetPwdResponse>() {
                }.getType();
                ResetPwdEntity.ResetPwdResponse qr = new ResetPwdEntity.ResetPwdResponse();
                qr.toObject(responseStr, type);

                if (qr.isAckOk()) {
                    callback.onSuccess(qr.Body);
                } else {
                    callback.onFailure(qr.getFailDesc());
                    Log.v("isActOk", "fail");
                }
            }

            @Override
            public void error(String errorMsg) {
                Log.e("error", errorMsg);
                callback.onError(errorMsg);
            }
        });

    }

    /**
     * 重置密码
     *
     * @param requestBody
     * @param callback
     */
    public void resetPwd(ResetPwdEntity.ResetPwdRequestBody requestBody, final RequestCallback callback) {
        ResetPwdEntity.ResetPwdRequest request = new ResetPwdEntity.ResetPwdRequest(requestBody);
        String url = Constants.URL_ChangePwd_Phone;
        // As with registUserByPhone, no Context is passed; requestData gets only the URL, the
        // request and the callback.
        mClientEngine.requestData(url, request, new NetCallback() {
            @Override
            public void ackOk(String responseStr) {
                Log.e("请求返回:", responseStr);
                Type type = new TypeToken<ResetPwdEntity.ResetPwdResponse>() {
                }.getType();
                ResetPwdEntity.ResetPwdResponse qr = new ResetPwdEntity.ResetPwdResponse();
                qr.toObject(responseStr, type);

                if (qr.isAckOk()) {
                    callback.onSuccess(qr.Body);
                } else {
                    callback.onFailure(qr.getFailDesc());
                    Log.v("isActOk", "fail");
                }
            }

            @Override
            public void error(String errorMsg) {
                Log.e("error", errorMsg);
                callback.onError(errorMsg);
            }
        });

    }

}
