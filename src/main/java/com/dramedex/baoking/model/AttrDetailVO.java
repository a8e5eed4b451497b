/*
 * Plain holder for one attribute value and its numeric id.
 */
package com.dramedex.baoking.model;

public class AttrDetailVO {
	public int AttrDetailId;
	public String AttrDetailValue;
}
