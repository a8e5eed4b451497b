/*
 * User account record with login code, password, token, company and contact details, car brand and
 * part category text, an int author marker and a flag.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class UserVO extends ToStringEntity {
	public String AccountCode;
	public int IsAuthor;
	public String Email;
	public int Pkid;
	public String Address;
	public String CompanyName;
	public String TokenID;
	public String SaleAchievement;
	public String Tel;
	public String Password;
	public int Flag;
	public String CreateDate;
	public String CarSetBrand;
	public String CarPartCategory;
	public String CarBrand;
}
