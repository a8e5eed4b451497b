/*
 * Public-field holder linking a product id and car-user id with a token.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class AddFaveVo extends ToStringEntity{
	public int Pkid;
	public int ProductId;
	public int CarUserId;
	public String Tokenid;
}
