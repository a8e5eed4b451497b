/*
 * Builds a BaseRequestPacket for each typed request, hands it to one shared AsyncHttpClient, and
 * routes the reply to the packet's NetCallback on the Handler's thread. The blocking variants also
 * show a LoadingDialog tied to the packet. Dismissing that dialog marks the packet cancelled, and
 * handleMessage drops replies for cancelled packets before it closes the dialog and chooses ackOk
 * or error.
 */
package com.dramedex.baoking.network;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dramedex.baoking.utility.LoadingDialog;

/**
 *
 * ClientEngine 网络交互引擎
 *
 */

public class ClientEngine {

    private AsyncHttpClient mAsyncHttpClient;

    private LoadingDialog mLoadingDialog;
    public Handler handler ;

    {
        // The no-argument Handler binds to the Looper of the thread that makes the first
        // getInstance call. That call must therefore come from a thread with a Looper, normally
        // the main thread, where every reply is then handled.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseResponsePacket baseResponsePacket = (BaseResponsePacket) msg.obj;
                // A cancelled packet is dropped before its dialog or callback is touched, so the
                // HTTP work still happens but its result is discarded.
                if ((baseResponsePacket == null)
                        || (baseResponsePacket.mBaseRequestPacket.isCancel())) {
                    return;
                }
                // This request's own dialog is closed whatever the outcome, before any callback runs.
                if (baseResponsePacket.mBaseRequestPacket.mDialog != null) {
                    try {
                        baseResponsePacket.mBaseRequestPacket.mDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // Dismissing the dialog above sets the packet's cancel flag, but the check has
                // already passed, so a callback still fires. Success needs both mAckOk and a
                // non-null mResponseJson; otherwise ackOk is skipped.
                if (baseResponsePacket.mAckOk) {
                    if (baseResponsePacket.mResponseJson != null) {
                        if (baseResponsePacket.mBaseRequestPacket != null) {
                            if (baseResponsePacket.mBaseRequestPacket.mCallback != null) {
                                baseResponsePacket.mBaseRequestPacket.mCallback.ackOk(baseResponsePacket.mResponseJson);
                            }
                        }
                    }
                } else {
                    baseResponsePacket.mBaseRequestPacket.mCallback.error(baseResponsePacket.mError);
                }
            }
        };
    }

    private static ClientEngine mClientEngine = null;

    /**
     * The instance initializer runs before this body, so handler is already set when it is passed
     * to AsyncHttpClient.
     */
    private ClientEngine() {
        mAsyncHttpClient = new AsyncHttpClient(handler);

    }

    /**
     * Creates the one engine lazily; later calls return the same instance and its single
     * ten-thread client.
     */
    public static ClientEngine getInstance() {
        if (mClientEngine == null) {
            mClientEngine = new ClientEngine();
        }
        return mClientEngine;
    }

    /**
     * 基础请求数据调用异步访问接口，不显示加载对话框
     * @param url
     * @param request
     * @param callback
     */
    public void requestData(String url, DotecHttpRequest<?> request,NetCallback callback) {
        // No context or dialog is attached, so nothing sets the cancel flag and the reply reaches
        // the callback.
        BaseRequestPacket baseRequestPacket = new BaseRequestPacket();
        baseRequestPacket.mUrl = url;
        baseRequestPacket.mRequestJson=request.toJson();
        baseRequestPacket.mCallback = callback;
        /** 非阻塞 */
        baseRequestPacket.mCancelAble = false;
        mAsyncHttpClient.getData(baseRequestPacket);
    }



    /**
     * 基础请求数据调用无加载对话框调用接口
     * @param url
     * @param request
     * @param callback
     * @param context
     * @param iscancel true 时忽略返回结果
     */
    public void requestDataCancel(String url, DotecHttpRequest<?> request,
                                NetCallback callback, Context context,
                                boolean iscancel) {
        BaseRequestPacket baseRequestPacket = new BaseRequestPacket();
        baseRequestPacket.mUrl = url;
        baseRequestPacket.mRequestJson=request.toJson();
        baseRequestPacket.mCallback = callback;
        // With iscancel true the request is still sent, but handleMessage discards its reply and
        // the callback never fires.
        baseRequestPacket.mCancel=iscancel;
        baseRequestPacket.mContext = context;
        mAsyncHttpClient.getData(baseRequestPacket);

    }

    /**
     * 基础请求数据调用有加载对话框调用阻塞接口
     * @param url
     * @param request
     * @param callback
     * @param context
     * @param cancelAble  true 加载对话框可取消 否则不可取消
     */
    public void requestDataBlock(String url,DotecHttpRequest<?> request,
                                NetCallback callback, Context context, boolean cancelAble) {
        BaseRequestPacket baseRequestPacket = new BaseRequestPacket();
        baseRequestPacket.mUrl = url;
        baseRequestPacket.mRequestJson=request.toJson();
        baseRequestPacket.mCallback = callback;
        baseRequestPacket.mCancelAble = cancelAble;
        baseRequestPacket.mContext = context;
        baseRequestPacket.mCancel = false;
        boolean res = mAsyncHttpClient.getData(baseRequestPacket);
        // The dialog appears only if the packet was queued and a context exists, so a rejected
        // submission shows nothing.
        if (res&&(context!=null)) {
            showLoadingDialog(cancelAble, baseRequestPacket);


        }
    }

    /**
     * 基础请求数据调用有加载对话框调用阻塞接口，对话框带标题
     * @param url
     * @param request
     * @param callback
     * @param context
     * @param cancelAble
     * @param title
     */
    public void requestDataBlock(String url,DotecHttpRequest<?> request,
                                 NetCallback callback, Context context, boolean cancelAble,String title) {
        BaseRequestPacket baseRequestPacket = new BaseRequestPacket();
        baseRequestPacket.mUrl = url;
        baseRequestPacket.mRequestJson=request.toJson();
        baseRequestPacket.mCallback = callback;
        baseRequestPacket.mCancelAble = cancelAble;
        baseRequestPacket.mContext = context;
        baseRequestPacket.mCancel = false;
        boolean res = mAsyncHttpClient.getData(baseRequestPacket);
        // There is no context check here; showLoadingDialogWithTitle itself skips the dialog and
        // logs when the context is null.
        if (res) {
            showLoadingDialogWithTitle(cancelAble, baseRequestPacket,title);
        }
    }


    /**
     * mLoadingDialog holds only the latest dialog; the packet keeps its own, which its reply
     * closes.
     */
    private void showLoadingDialog(boolean cancelable,
                                   final BaseRequestPacket packet) {
        // The back key can close the dialog only when cancelable is true; touching outside it
        // never closes it.
        if (packet.mContext != null) {
            mLoadingDialog = new LoadingDialog(packet.mContext);
            packet.mDialog = mLoadingDialog;
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.show();

            // Any dismissal, by the user or by the reply handler, sets the packet's cancel flag,
            // so a user dismissal before the reply arrives drops that reply.
            mLoadingDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            packet.setCancel(true);
                        }
                    });
        } else {
            Log.e("", "不显示对话框");
        }
    }

    public void showLoadingDialogWithTitle(boolean cancelable,
                                           final BaseRequestPacket packet,String title) {
        if (packet.mContext != null) {
            mLoadingDialog = new LoadingDialog(packet.mContext,title);
            packet.mDialog = mLoadingDialog;
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.show();
            mLoadingDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            packet.setCancel(true);
                        }
                    });
        } else {
            Log.e("", "不显示对话框");
        }
    }

    /**
     * Returns false when no dialog is showing. Returns true after dismissing the latest dialog, or
     * when context is null, which leaves the dialog untouched. That dismissal also cancels the
     * dialog's packet, so its pending reply is dropped.
     */
    public boolean dismissLoadingDialog(Context context) {
        if (context != null) {
            if ((mLoadingDialog == null) || (!mLoadingDialog.isShowing())) {
                return false;
            } else {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                }
                return true;
            }
        } else {
            return true;
        }
    }



}
