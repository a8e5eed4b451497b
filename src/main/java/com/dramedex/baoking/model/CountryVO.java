/*
 * Country id and name together with the list of brands under it.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

import java.util.ArrayList;

public class CountryVO extends ToStringEntity {
	public int CountryId;
	public String CountryName;
	public ArrayList<BrandVO> ListBrand;
}
