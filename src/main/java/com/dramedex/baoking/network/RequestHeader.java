package com.dramedex.baoking.network;

import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;

/**
 *
 * 请求的头
 */
public class RequestHeader {
    // 授权标识
    public String AuthStr = "YOUR_AUTH_STR";
    // 令牌标识
    public String TokenId = SpUtil.getStringValue(Constants.TokenID, "");
    // 登陆id
    public int LoginId =SpUtil.getIntValue(Constants.User_LOGIN_ID, 0);

}
