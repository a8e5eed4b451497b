/*
 * Defines a paged request, whose body gives PageIndex and PageSize, and a response body with a
 * list of NewProductInfo in ListProductInfo and a TotalCount, linked to DotecHttpRequest and
 * DotecHttpResponse by type parameter.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.NewProductInfo;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class NewProductInfoEntity {
    public static class NewProductInfoRequest extends DotecHttpRequest<NewProductInfoRequestBody> {
        public NewProductInfoRequest(NewProductInfoRequestBody body) {
            this.body = body;
        }
    }

    public static class NewProductInfoRequestBody extends ToStringEntity{
        /**
         * Both ints default to 0 until the caller sets them.
         */
        public int PageIndex;
        public int PageSize;
    }

    public static class NewProductInfoResponse extends DotecHttpResponse<NewProductInfoResponseBody> {
    }

    public static class NewProductInfoResponseBody extends ToStringEntity{
        public List<NewProductInfo> ListProductInfo;
        public int TotalCount;
    }
}
