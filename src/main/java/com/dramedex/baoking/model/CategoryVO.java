/*
 * Category record with name, image URL, string id and creation date text.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class CategoryVO extends ToStringEntity {
	public String Name;
	public String ImgUrl;
	public String CategoryId;
	public String CreateDateStr;
}
