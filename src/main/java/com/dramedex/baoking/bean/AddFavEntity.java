/*
 * Pairs a request whose body holds one ProductId with a response whose body holds an IsSucc flag
 * and an AddFaveVo, each bound to DotecHttpRequest or DotecHttpResponse through the type parameter
 * naming its body.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.AddFaveVo;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

public class AddFavEntity {
    public static class AddFavRequest extends DotecHttpRequest<AddFavRequestBody> {
        /**
         * The caller fills the body first; the constructor only stores it in the inherited body
         * field.
         */
        public AddFavRequest(AddFavRequestBody body) {
            this.body = body;
        }
    }

    public static class AddFavRequestBody extends ToStringEntity{
        public int ProductId;
    }

    public static class AddFavResponse extends DotecHttpResponse<AddFavResponseBody> {
    }

    public static class AddFavResponseBody extends ToStringEntity{
        public boolean IsSucc;
        public AddFaveVo FavEntity;
    }
}
