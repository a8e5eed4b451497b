/*
 * Defines a request whose body names one ProductId and a response body of five strings, ShareUrl,
 * SerialNo, Title, ProductCateName and ShareImage, each tied to DotecHttpRequest or
 * DotecHttpResponse through the type parameter naming its body.
 */
package com.dramedex.baoking.bean;

import com.dramedex.baoking.network.DotecHttpRequest;
import com.dramedex.baoking.network.DotecHttpResponse;
import com.dramedex.baoking.utility.ToStringEntity;

public class ShareBaseUrlEntity {
    public static class ShareBaseUrlRequest extends DotecHttpRequest<ShareBaseUrlRequestBody> {
        public ShareBaseUrlRequest(ShareBaseUrlRequestBody body) {
            // Only stores the given body in the inherited body field.
            this.body = body;
        }
    }

    public static class ShareBaseUrlRequestBody extends ToStringEntity{
        public int ProductId;
    }

    public static class ShareBaseUrlResponse extends DotecHttpResponse<ShareBaseUrlResponseBody> {
    }

    public static class ShareBaseUrlResponseBody extends ToStringEntity{
        public String ShareUrl;
        public String SerialNo;
        public String Title;
        public String ProductCateName;
        public String ShareImage;
    }
}
