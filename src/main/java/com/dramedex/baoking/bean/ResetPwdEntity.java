/*
 * Defines a request whose body carries Tel, Password and ValidateCode strings and a response body
 * with a single IsSucc flag, tied to DotecHttpRequest and DotecHttpResponse by type parameter.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

public class ResetPwdEntity {
    public static class ResetPwdRequest extends DotecHttpRequest<ResetPwdRequestBody> {
        /**
         * Keeps a reference to the given body in the inherited field.
         */
        public ResetPwdRequest(ResetPwdRequestBody body) {
            this.body = body;
        }
    }

    public static class ResetPwdRequestBody extends ToStringEntity{
        public String Tel;
        public String Password;
        public String ValidateCode;
    }

    public static class ResetPwdResponse extends DotecHttpResponse<ResetPwdResponseBody> {
    }

    public static class ResetPwdResponseBody extends ToStringEntity{
        public boolean IsSucc;
    }
}
