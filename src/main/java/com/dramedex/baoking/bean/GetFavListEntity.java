/*
 * Defines a request with an empty body and a response body carrying a list of FavVO plus
 * TotalFavCount, linked to DotecHttpRequest and DotecHttpResponse through their type parameters.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.FavVO;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class GetFavListEntity {
    public static class GetFavListRequest extends DotecHttpRequest<GetFavListRequestBody> {
        public GetFavListRequest(GetFavListRequestBody body) {
            this.body = body;
        }
    }

    public static class GetFavListRequestBody extends ToStringEntity{
    }

    public static class GetFavListResponse extends DotecHttpResponse<GetFavListResponseBody> {
    }

    public static class GetFavListResponseBody extends ToStringEntity{
        public List<FavVO> ListFav;
        /**
         * Held apart from ListFav rather than computed from it.
         */
        public int TotalFavCount;
    }
}
