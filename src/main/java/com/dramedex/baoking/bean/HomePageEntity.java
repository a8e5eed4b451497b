/*
 * Defines a request with an empty body and a response body carrying three lists, of AdvVo, NewsVO
 * and CategoryVO, each tied to DotecHttpRequest or DotecHttpResponse through the type parameter
 * naming its body.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.model.AdvVo;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.model.NewsVO;
import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

import java.util.List;

public class HomePageEntity {

    public static class HomePageRequest extends DotecHttpRequest<HomePageRequestBody> {
        /**
         * Only stores the given body in the inherited body field.
         */
        public HomePageRequest(HomePageRequestBody body) {
            this.body = body;
        }
    }

    public static class HomePageRequestBody extends ToStringEntity{
    }

    public static class HomePageResponse extends DotecHttpResponse<HomePageResponseBody> {
    }

    public class HomePageResponseBody extends ToStringEntity{
        public List<AdvVo> ListAdvs;
        public List<NewsVO> ListNews;
        public List<CategoryVO> ListCategory;
    }
}
