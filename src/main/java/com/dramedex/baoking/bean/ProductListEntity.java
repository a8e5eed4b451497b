/*
 * Defines a filtered, paged request and its response, each bound to DotecHttpRequest or
 * DotecHttpResponse through the type parameter naming its body. The request body carries six
 * integer ids plus PageIndex and PageSize; the response body returns brand, product, attribute and
 * CarPartAttr lists with TotalCount and a CategoryId.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.AttrVO;
import com.dramedex.baoking.model.BrandVO;
import com.dramedex.baoking.model.CarPartAttr;
import com.dramedex.baoking.model.ProductInfo;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class ProductListEntity {
    public static class ProductListRequest extends DotecHttpRequest<ProductListRequestBody> {
        public ProductListRequest(ProductListRequestBody productListRequestBody) {
            body = productListRequestBody;
        }
    }

    public static class ProductListRequestBody extends ToStringEntity{
        /**
         * Every id is a primitive int, so any filter the caller leaves unset holds 0.
         */
        public int FacId;
        public int CarSetId;
        public int CategoryId;
        public int VolumeId;
        public int YearId;
        public int SelBrandId;
        public int PageIndex;
        public int PageSize;
    }

    public static class ProductListResponse extends DotecHttpResponse<ProductListResponseBody> {
    }

    public static class ProductListResponseBody extends ToStringEntity{
        public List<BrandVO> ListBrand;
        public List<ProductInfo> ListProduct;
        public List<AttrVO> ListAttribute;
        public List<CarPartAttr> ListCarPartAttr;
        public int TotalCount;
        public int CategoryId;
    }
}
