/*
 * Redeclares many ProductInfo fields; these hide the inherited ones, so code reading through a
 * ProductInfo reference sees the superclass copies.
 */
package com.dramedex.baoking.model;

public class ProductVO extends ProductInfo {
	public String Desc;
	public String BrandName;
	public String CarSetName;
	public String FactoryName;
	public boolean IsNew;
	public String VolumeName;
	public String YearName;
	public String Name;
	public String ProSimpleDesc;
	public boolean IsFav;
	public int ProductId;
	public String SerialNo;
	public String CountyName;
	public String CategoryId;
}
