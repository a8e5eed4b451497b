/*
 * Product summary with id, serial number, car-fitment names, OEM code, category and short
 * description, plus favourite and new flags; ProductVO extends it.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class ProductInfo extends ToStringEntity {
	public int ProductId;
	public String SerialNo;
	public String CarSetName;
	public String ProCarsetRelationDesc;
	public String BrandName;
	public String FactoryName;
	public String YearName;
	public String OEM;
	public String VolumeName;
	public String ProCategoryName;
	public String ProSimpleDesc;
	public boolean IsFav;
	public boolean IsNew;
}
