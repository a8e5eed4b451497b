/*
 * Part detail record; three fields start with preset values (a name, a phone string and an icon
 * URL) that remain unless a caller overwrites them.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class PartDetailVO extends ToStringEntity {
	public	String Jinxiaoshang = "名字";
	public	String Phone = "999999999";
	public	String Icon ="https://cdn.example/ads/icon.png";
	public	String Address ;
	public	String SerialNo;
	public	String CategoryName;
	public	String Chexing;
	public	String Zhuying;
	public	String OEM;
	public int NewTag;
	public	String PackageDesc;
	public String TecinDesc;
	public String PriceUnit;
	public String Price ;
	public String PriceDesc;
	public int Pkid;
	/**
	 * Images use five fixed slots, as in NewProductInfo.
	 */
	public String Img1;
	public String Img2;
	public String Img3;
	public String Img4;
	public String Img5;
	public String ProductDesc;
	public boolean IsFav;
}
