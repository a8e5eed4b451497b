/*
 * Part record holding three PartDetailVO lists alongside text fields such as weight, quantity,
 * position and price, plus a favourite flag.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class PartVO extends ToStringEntity {
	public List<PartDetailVO> Jinxiaoshangs;
	public List<PartDetailVO> Chexins;
	public String Caizhi;
	public String Weight;
	/**
	 * Quantity and weight are strings, so any arithmetic needs parsing first.
	 */
	public String Qty;
	public String Others;
	public String Bianhao;
	public String Position;
	public String Fujian;
	public String Name;
	public String Price ;
	public String TechDesc ;
	public String Otherinfor;
	public String PriceDesc;
	public List<PartDetailVO> ImageUrls;
	
	public boolean IsFav;
}
