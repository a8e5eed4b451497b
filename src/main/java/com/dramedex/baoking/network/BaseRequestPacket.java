package com.dramedex.baoking.network;

import android.app.Dialog;
import android.content.Context;

import java.lang.reflect.Type;

/**
 *
 * 请求类
 *
 */

public class BaseRequestPacket {

    /** 请求的URL*/
    public String mUrl;
    /** 返回类型*/
    public Type mType;
    /** 数据缓存文件名*/
    public String mCacheFileName;
    /** 回调句柄*/
    public NetCallback mCallback;

    /**
     * Sent as the request body, encoded as UTF-8 bytes.
     */
    public String mRequestJson;
    public boolean mCancelAble;
    /**
     * 判断是否返回的是下载的一个对象
     */
    public boolean ifbackObj;
    /**用户希望是否取消网络请求*/
    public boolean mCancel;
    public Context mContext;
    /** The loading dialog shown for this request, if any; its reply closes it. */
    public Dialog mDialog;

    /**
     * Both accessors lock the packet, so a cancel set from the dialog's dismiss listener is seen
     * by whichever thread reads it.
     */
    public synchronized void setCancel(boolean cancel) {
        mCancel = cancel;
    }

    /**
     * 判断是否取消网络请求
     * @return
     */
    public synchronized boolean isCancel() {
        return mCancel;
    }


}
