/*
 * Public-field holder for an advert's image URL, name and creation date.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class AdvVo extends ToStringEntity {
	public String CreateDate;
	public String AdvImgUrl;
	public String Name;
}
