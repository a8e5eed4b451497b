/*
 * Gson serializes this envelope to JSON with lowercase keys header and body.
 */
package com.dramedex.baoking.network;

import com.google.gson.Gson;

public class DotecHttpRequest<T> {
	
	public  RequestHeader header=new RequestHeader();
	
	public T body;


	public String toJson() {
		return new Gson().toJson(this);
	}
}
