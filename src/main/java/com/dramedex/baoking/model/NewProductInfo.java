/*
 * Product record with codes, descriptions, pricing text, image URLs, category id and date strings,
 * plus several int markers.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class NewProductInfo extends ToStringEntity {
	public String SerialNo;
	public String PackageDesc;
	public String TecinDesc;
	public String Oem;
	public String ProductDesc;
	public String TokenId;
	public String PriceDesc;
	public String PriceUnit;
	public String UpdateTime;
	public int Pkid;
	public int Flag;
	//总价
	public String Price;
	public int NewTag;
	/**
	 * Images go in five fixed slots rather than a list, so a sixth image needs a new field.
	 */
	public String Img1;
	public String Img2;
	public String Img3;
	public String Img4;
	public String Img5;
	public int CategoryId;
	public String MarketDate;
	//新编号
	public String NewSerialNo ;
	//新描叙
	public String NewMemo ;
	public String Name ;
	public int IsTrash;
}
