/*
 * Defines a request whose body names one ProductId and a response body bundling a PartDetailVO
 * with two relation lists, of ProductCarModelRelation and ProductAuthorRelation, each tied to
 * DotecHttpRequest or DotecHttpResponse by the type parameter naming its body.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.PartDetailVO;
import com.dramedex.baoking.model.ProductAuthorRelation;
import com.dramedex.baoking.model.ProductCarModelRelation;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class PartDetailEntity {
    public static class PartDetailRequest extends DotecHttpRequest<PartDetailRequestBody> {
        public PartDetailRequest(PartDetailRequestBody body) {
            this.body = body;
        }
    }

    public static class PartDetailRequestBody extends ToStringEntity{
        /**
         * A primitive int, so an id the caller never sets reads as 0.
         */
        public int ProductId;
    }

    public static class PartDetailResponse extends DotecHttpResponse<PartDetailResponseBody> {
    }

    public static class PartDetailResponseBody extends ToStringEntity{
        public PartDetailVO ProductDetail;
        public List<ProductCarModelRelation> ProductCarModelRelationList;
        public List<ProductAuthorRelation> ProductAuthorRelationList;

    }
}
