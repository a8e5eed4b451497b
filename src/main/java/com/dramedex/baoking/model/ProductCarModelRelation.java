/*
 * Links a product id to a car model id, carrying the model's brand, factory, set, volume and year
 * as text.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class ProductCarModelRelation extends ToStringEntity {
	public String FactoryValue;
	public String CarSetValue;
	public String VolumeValue;
	public int CarModelId;
	public String BrandValue;
	public String YearValue;
	public int ProductId;
}
