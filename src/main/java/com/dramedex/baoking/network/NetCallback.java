/*
 * Receives the raw outcome: response text on success, or error text.
 */
package com.dramedex.baoking.network;

public interface NetCallback {
	/**
     * 数据请求成功，返回响应文本
     *
     */
    public void ackOk(String response);

    /**
     * 数据请求错误
     */
    public void error(String error);
}
