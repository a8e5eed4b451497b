/*
 * Links a product id to an auth user id, with that user's company, contact details and brand and
 * category text.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class ProductAuthorRelation extends ToStringEntity {
	public String CarPartCategory;
	public String Tel;
	public String SaleAchievement;
	public String Email;
	public String CarSetBrand;
	public String Address;
	public String CompanyName;
	public int ProductId;
	public int AuthUserId;
	public String CarBrand;
}
