/*
 * Serializable brand record: the static strings name a table and its columns, while the instance
 * fields carry ids, names, images and a selection flag.
 */
package com.dramedex.baoking.model;

import java.io.Serializable;

public class BrandVO implements Serializable{
	public final static String TB_BRAND = "tb_brand";
	public final static String ID = "id";
	public final static String NAME = "name";
	public final static String BRAND_IMG = "brandImg";
	public final static String MAIN_IMG = "mainImg";
	public int BrandId;
	public int Id;
	public String BrandName;
	public String Name;
	public String BrandImg;
	public String BrandAdImg;
	public String AdImg;
	public boolean IsSelected = false;
}
