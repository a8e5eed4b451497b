/*
 * Pairs a product's original code, description and category with its new code, description and
 * category.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class UpdateChange extends ToStringEntity {
	public String OrgProCode;
	public String NewProDesc;
	public String OrgProDesc;
	public String NewProCode;
	public String NewProCate;
	public String OrgProCate;
}
