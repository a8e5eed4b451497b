package com.dramedex.baoking.application;

/**
 * 服务端相关配置
 */
public class AppServerConfig {
    
	/**
	 * Package-private and static, so only classes in com.dramedex.baoking.application can read it.
	 */
	static String Token = "YOUR_APP_TOKEN";
	
}
