/*
 * Builds a validate-code request from a mobile number and passes it, with a callback, to the
 * shared validate-code proxy, so callers never touch the network layer directly. One lazily
 * created instance is shared through getInstance.
 */
package com.dramedex.baoking.middle;

import com.dramedex.baoking.bean.ValidateCodeEntity;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.ValidateCodeProxy;

/***
 * 中介类，用于解决界面层和网络层的依赖
 */
public class ValidateCode {
	private  static ValidateCode mValidateCode;
	private ValidateCode()
	{
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static ValidateCode getInstance()
	{
		if(mValidateCode == null)
		{
			mValidateCode = new ValidateCode();
		}
		return mValidateCode;
	}
	public void sendCode(String mobile)
	{
		ValidateCodeEntity.ValidateCodeRequestBody body = new ValidateCodeEntity.ValidateCodeRequestBody();
		body.Tel = mobile;
		ValidateCodeProxy.getInstance().getDotecValidateCode(body, new RequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				if(result != null )
				{
					// A non-null result is expected to be the response body type; any other type
					// throws ClassCastException here.
					ValidateCodeEntity.ValidateCodeResponseBody rspValidateCode = (ValidateCodeEntity.ValidateCodeResponseBody) result;
					if(rspValidateCode.IsSuccess == true)
					{
						
					}
				}
			}
			
			@Override
			public void onFailure(String error) {
				
			}

			@Override
			public void onError(Object result) {
				
			}
		});
	}
	
}
