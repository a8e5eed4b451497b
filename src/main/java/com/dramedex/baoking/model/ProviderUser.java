/*
 * Provider account record: token, numeric id, contact person and phone, and company name, email,
 * address and phone.
 */
package com.dramedex.baoking.model;

public class ProviderUser {
	public String TokenId;
	public String ContactPhone;
	public String Contacter;
	public String CompanyEmail;
	public String CompanyAddress;
	public String CompanyPhone;
	public String CompanyName;
	public String Sale;
	public int Pkid;
}
