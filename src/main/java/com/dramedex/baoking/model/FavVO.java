/*
 * Favourite entry: product id and serial number with category name, description and creation date.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class FavVO extends ToStringEntity {
	public String SerialNo;
	public String ProductCategoryName;
	public String FavId;
	public String CreateDate;
	public String ProductDesc;
	public int ProductId;
}
