/*
 * Groups the request and response shapes for sending feedback text with an email and a phone
 * number. The body is wrapped by SysSuggestRequest, and the reply body carries a single success
 * flag.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

/**意见反馈
 */
public class SysSuggestEntity {

    public static class SysSuggestRequestBody extends ToStringEntity {
        public String suggestContent;
        public String email;
        public String phone;
    }

    public static class SysSuggestRequest extends DotecHttpRequest<SysSuggestRequestBody> {
        public SysSuggestRequest(SysSuggestRequestBody body) {
            this.body = body;
        }
    }

    public static class SysSuggestResponse extends DotecHttpResponse<SysSuggestResponseBody> {

    }

    public static class SysSuggestResponseBody extends ToStringEntity {
        /**
         * The reply body has only this result flag and no other fields.
         */
        public boolean IsSucc;
    }
}
