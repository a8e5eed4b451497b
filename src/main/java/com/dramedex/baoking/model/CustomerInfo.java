/*
 * Holds company name, description, phone, title, address and email text; the no-argument
 * constructor fills all six with fixed display strings, so a new instance is ready to show without
 * any lookup.
 */
package com.dramedex.baoking.model;

public class CustomerInfo {
	public String name;
	public String address;
	public String phone;
	public String email;
	public String description;
	public String title;
	
	public CustomerInfo()
	{
		this.name = "星河示例配件厂";
		// The description embeds newlines and full-width spaces that lay it out as indented
		// paragraphs when shown.
		this.description = "星河示例配件厂于1989年10月在示例工业区成立，由海外示例集团（始创于1955年）投资管理，下属企业有：示例零部件甲厂、星河示例配件厂、示例零部件乙厂、示例零部件丙厂、示例零部件丁厂、示例零部件戊厂等企业。集团厂房占地近20万平方米，年产2600多万只滤清器、2000万只油封及1500万条传动带，星河系列产品型号达3000余种。 \n　　星河示例配件厂主要引进德国、日本生产设备、检测设备及优质原材料，严格按照ISO-9001/QS-9000/TS-16949国际质量管理标准生产，并获通过认证；在国内通过国家汽车质量监督检验中心及上海内燃机研究所标准检测，产品远销美国、澳大利亚、南非、丹麦、香港、中东以及其它东南亚国家与地区；先后荣获“广东省高新技术企业”、“广东省著名商标”、“外商投资先进企业”等称号；目前在中国各大城市设有300多家星河系列专卖店，严格的销售网络管理，良好的售后服务得到了中外客户的一致好评和赞扬。\n";
		this.phone = "电话：4000000000";
		this.title = "原车汽车导航";
		this.address = "地址：示例路1号示例大厦1层";
		this.email = "电邮：";
	}
	
}
