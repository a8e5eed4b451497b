/*
 * Plain data holder for the client's version, channel and device identifiers, all strings.
 */
package com.dramedex.baoking.network;

/**
 *
 * 客户端信息,渠道号，版本号，终端标识
 */

public class RequestClientInfo {
	/**
	 * 版本号
	 */
	public String versionNumber;
	/**
	 * 渠道
	 */
	public String channel;
	/**
	 * 终端标识(手机串号)
	 */
	public String markId;

	public String deviceId;
}
