/*
 * Defines a paged keyword request, whose body holds Keyword, PageSize and PageIndex, and a
 * response body with a list of ProductInfo plus TotalCount, tied to DotecHttpRequest and
 * DotecHttpResponse by type parameter.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.ProductInfo;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class ProductKeyEntity {
    public static class ProductKeyRequest extends DotecHttpRequest<ProductKeyRequestBody> {
        public ProductKeyRequest(ProductKeyRequestBody productKeyRequestBody) {
            // Assigns the given body to the inherited body field without copying it.
            body = productKeyRequestBody;
        }
    }

    public static class ProductKeyRequestBody extends ToStringEntity{
        public String Keyword;
        public int PageSize;
        public int PageIndex;
    }

    public static class ProductKeyResponse extends DotecHttpResponse<ProductKeyResponseBody> {
    }

    public static class ProductKeyResponseBody extends ToStringEntity{
        public List<ProductInfo> ListProductInfo;
        public int TotalCount;
    }

}
