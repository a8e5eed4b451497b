package com.dramedex.baoking.model;

import com.dramedex.baoking.utility.ToStringEntity;

/**
 * OnDate and CreateDate are stored as unparsed text.
 */
public class NewsVO extends ToStringEntity {
	public String SimpleDesc;
	public String TitleImgUrl;
	public String Title;
	public String OnDate;
	public String Content;
	public String CreateDate;
	public String ContenImgUrl;
}
