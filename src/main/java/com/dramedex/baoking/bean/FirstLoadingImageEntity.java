/*
 * Defines a request with an empty body and a response whose body holds only strings: six GuideImg
 * fields, LogoImg, LogoDesc, Description and ContactInfo, each wrapped in a DotecHttpRequest or
 * DotecHttpResponse typed to its body.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

public class FirstLoadingImageEntity {
    public static class FirstLoadingImageRequest extends DotecHttpRequest<FirstLoadingImageRequestBody> {
        /**
         * The constructor only stores the given body in the inherited body field; it does not
         * check for null.
         */
        public FirstLoadingImageRequest(FirstLoadingImageRequestBody body) {
            this.body = body;
        }
    }

    public static class FirstLoadingImageRequestBody extends ToStringEntity{
    }

    public static class FirstLoadingImageResponse extends DotecHttpResponse<FirstLoadingImageResponseBody> {
    }

    public static class FirstLoadingImageResponseBody extends ToStringEntity{
        public String GuideImg1;
        public String GuideImg2;
        public String GuideImg3;
        public String GuideImg4;
        public String GuideImg5;
        public String GuideImg6;
        public String LogoImg;
        public String LogoDesc;
        public String Description;
        public String ContactInfo;
    }
}
