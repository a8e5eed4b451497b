/*
 * Defines a request whose body holds one ProductId and a response body holding only an IsSucc
 * flag, bound to DotecHttpRequest and DotecHttpResponse through their type parameters.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

public class RemoveFavEntity {
    public static class RemoveFavRequest extends DotecHttpRequest<RemoveFavRequestBody> {
        /**
         * Stores the given body in the inherited body field.
         */
        public RemoveFavRequest(RemoveFavRequestBody body) {
            this.body = body;
        }
    }

    public static class RemoveFavRequestBody extends ToStringEntity{
        public int ProductId;
    }

    public static class RemoveFavResponse extends DotecHttpResponse<RemoveFavResponseBody> {
    }

    public static class RemoveFavResponseBody extends ToStringEntity{
        public boolean IsSucc;
    }
}
