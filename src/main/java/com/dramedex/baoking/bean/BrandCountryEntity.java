/*
 * Defines an empty request body and a response body holding a list of CountryVO in
 * ListCountryApiEntity, each paired with DotecHttpRequest or DotecHttpResponse typed to that body.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.CountryVO;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class BrandCountryEntity {
    public static class BrandCountryRequest extends DotecHttpRequest<BrandCountryRequestBody> {
        /**
         * Stores the given body in the inherited body field; since the body class declares no
         * fields, nothing needs filling first.
         */
        public BrandCountryRequest(BrandCountryRequestBody body) {
            this.body = body;
        }
    }

    public static class BrandCountryRequestBody extends ToStringEntity{
    }

    public static class BrandCountryResponse extends DotecHttpResponse<BrandCountryResponseBody> {
    }

    public static class BrandCountryResponseBody extends ToStringEntity{
        public List<CountryVO> ListCountryApiEntity;
    }
}
