/*
 * Carries one exchange's outcome from the worker thread to the Handler: success flag, status code,
 * error text and body, plus the request packet that produced it.
 */
package com.dramedex.baoking.network;

import android.content.Context;

/**
 * 返回类
 *
 */

public class BaseResponsePacket {
    /**
     * 返回网络交互是否正常
     */
    public boolean mAckOk;
    /**
     * 返回的错误码
     */
    public int mErrCode=0;

    /**
     * 错误提示
     */
    public String mError;

    public BaseRequestPacket mBaseRequestPacket;
    /** 返回的json文本*/
    public String mResponseJson;


    public Context getContext() {
        return mBaseRequestPacket.mContext;
    }

    public boolean cancelAble() {
        return mBaseRequestPacket.mCancelAble;
    }

}
