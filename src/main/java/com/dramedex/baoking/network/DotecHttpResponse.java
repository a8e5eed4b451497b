/*
 * Decodes a reply envelope whose JSON keys must be Header and Body, matching the capitalized field
 * names, and tells whether the header reports success.
 */
package com.dramedex.baoking.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class DotecHttpResponse<T> {
    
	public ResponseHeader Header;
	
	public T Body;
	
	/**
	 * Malformed JSON clears both fields; a null parse result, as for empty input, leaves them
	 * unchanged.
	 */
	public void toObject(String json,Type type){
		try{
			Gson gson = new Gson();
			DotecHttpResponse<T> qr = gson.fromJson(json ,type);
			Log.v("json", json);
			if (qr != null) {
				this.Header=qr.Header;
				this.Body=qr.Body;
			}
		}catch(JsonSyntaxException e){
			this.Header=null;
			this.Body=null;
		}
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("header:" + Header);
		sb.append("body:" + Body);
		return sb.toString();
	}
	
	public boolean isAckOk() {
		return (Header != null) ? Header.isOk() : false;
	}
	
	public String getFailDesc() {
		return Header != null ? Header.rspDesc : "解析出错";
	}
}
