/*
 * Defines a request whose body carries contact, sale, token and company string fields plus an int
 * Pkid, and a response body with an IsSucc flag and a ProviderUser in SalerInfo, each bound to
 * DotecHttpRequest or DotecHttpResponse by type parameter.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.ProviderUser;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

public class RegisterEntity {
    public static class RegisterRequest extends DotecHttpRequest<RegisterRequestBody> {
        public RegisterRequest(RegisterRequestBody body) {
            this.body = body;
        }
    }

    public static class RegisterRequestBody extends ToStringEntity{
        public String Contacter;
        public String Sale;
        public String ContactPhone;
        public String TokenId;
        public String CompanyName;
        public String CompanyPhone;
        public String CompanyEmail;
        public String CompanyAddress;
        /**
         * The only non-string field; it holds 0 unless set.
         */
        public int Pkid;
    }

    public static class RegisterResponse extends DotecHttpResponse<RegisterResponseBody> {
    }

    public static class RegisterResponseBody extends ToStringEntity{
        public boolean IsSucc;
        public ProviderUser SalerInfo;
    }
}
