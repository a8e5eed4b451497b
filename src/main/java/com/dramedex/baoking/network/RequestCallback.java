/*
 * Declares three result paths: a decoded body object, a failure description string, or an error
 * object.
 */
package com.dramedex.baoking.network;

public interface RequestCallback {
    
    /**
     * 以数据请求成功，返回解析好的对象
     *
     */
    public void onSuccess(Object responseBody);
    
    /**
     * 数据请求为规定的返回
     * @param failDesc
     */
    public void onFailure(String failDesc);
    
    /**
     * 数据请求错误
     */
    public void onError(Object errorObj);
}
