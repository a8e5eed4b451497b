/*
 * Holds the data shapes of the login call. An account number and a password go in the request
 * body, which UserInfoRequest wraps. The reply body returns the user as a UserVO together with a
 * success flag telling whether the login went through.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.UserVO;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

/**登录
 */
public class UserInfoEntity {

    public static class UserInfoRequestBody extends ToStringEntity {
        public String AccountNo;
        public String Password;
    }

    public static class UserInfoRequest extends DotecHttpRequest<UserInfoRequestBody> {
        public UserInfoRequest(UserInfoRequestBody body) {
            this.body = body;
        }
    }

    public static class UserInfoResponse extends DotecHttpResponse<UserInfoResponseBody> {

    }

    public static class UserInfoResponseBody extends ToStringEntity {
        public UserVO UserInfo;
        public boolean IsSucc;
    }
}
