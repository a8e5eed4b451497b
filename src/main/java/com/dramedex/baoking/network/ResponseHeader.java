/*
 * Holds the reply's status code and description; isOk is true only when rspCode is exactly the
 * string "1".
 */
package com.dramedex.baoking.network;

/**
 *
 * 返回的头
 */

public class ResponseHeader {
	
	public String rspCode;
	
	public String rspDesc;
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("rspCode:"+rspCode+" ");
		sb.append("rspDesc:"+rspDesc+"\r\n");
		return sb.toString();
	}

	public boolean isOk() {
		return rspCode.equals("1");
	}
}
