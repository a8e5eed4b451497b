/*
 * Holds the data shapes for asking a verification code by phone number. The request body carries
 * only Tel. The reply body returns a UserVO field named ValidateCode plus a success flag.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.UserVO;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

/**验证码
 */
public class ValidateCodeEntity {

    public static class ValidateCodeRequestBody extends ToStringEntity {
        public String Tel;
    }

    public static class ValidateCodeRequest extends DotecHttpRequest<ValidateCodeRequestBody> {
        public ValidateCodeRequest(ValidateCodeRequestBody body) {
            this.body = body;
        }
    }

    public static class ValidateCodeResponse extends DotecHttpResponse<ValidateCodeResponseBody> {

    }

    public static class ValidateCodeResponseBody extends ToStringEntity {
        public UserVO ValidateCode;
        /**
         * This flag is named IsSuccess, unlike IsSucc in the other reply bodies, so callers must
         * read this exact field.
         */
        public boolean IsSuccess;
    }
}
