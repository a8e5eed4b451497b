/*
 * Holds one attribute value with its id, the same shape as AttrDetailVO.
 */
package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

public class CarPartAttr extends ToStringEntity {
	public int AttrDetailId;
	public String AttrDetailValue;
}
