/*
 * Named attribute with an id and a list of its AttrDetailVO value entries.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

import java.util.ArrayList;

public class AttrVO extends ToStringEntity {
	public int Id;
	public String Name;
	public ArrayList<AttrDetailVO> ListAttrDetail;
}
