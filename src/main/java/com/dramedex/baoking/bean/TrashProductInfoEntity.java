/*
 * Defines a paged product list call. The request body carries a page index and a page size and is
 * wrapped by TrashProductInfoRequest. The reply body returns one page of NewProductInfo items
 * together with a total count.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.NewProductInfo;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class TrashProductInfoEntity {

    public static class TrashProductInfoRequestBody extends ToStringEntity {
        public int PageIndex;
        public int PageSize;
    }

    public static class TrashProductInfoRequest extends DotecHttpRequest<TrashProductInfoRequestBody> {
        public TrashProductInfoRequest(TrashProductInfoRequestBody body) {
            this.body = body;
        }
    }

    public static class TrashProductInfoResponse extends DotecHttpResponse<TrashProductInfoResponseBody> {

    }

    public static class TrashProductInfoResponseBody extends ToStringEntity {
        public List<NewProductInfo> ListProductInfo;
        public int TotalCount;
    }
}
