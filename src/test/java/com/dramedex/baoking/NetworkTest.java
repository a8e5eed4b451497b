/*
 * Tests ClientEngine's HTTP handling against a JDK HttpServer that each test starts on a free
 * loopback port. The server chooses its reply by path, and served counts completed replies. Answer
 * records the callback result, so each test can fire requests and poll for the outcome. Further
 * tests route every proxy request through the shared test server set to fail, and check how a
 * response object reads its header code.
 */
package com.dramedex.baoking;

import android.app.Activity;
import android.app.Dialog;

import com.dramedex.baoking.UserSteps.Reply;
import com.dramedex.baoking.bean.AddFavEntity;
import com.dramedex.baoking.bean.BrandCountryEntity;
import com.dramedex.baoking.bean.FirstLoadingImageEntity;
import com.dramedex.baoking.bean.GetFavListEntity;
import com.dramedex.baoking.bean.HomePageEntity;
import com.dramedex.baoking.bean.NewProductInfoEntity;
import com.dramedex.baoking.bean.PartDetailEntity;
import com.dramedex.baoking.bean.ProductKeyEntity;
import com.dramedex.baoking.bean.ProductListEntity;
import com.dramedex.baoking.bean.RegisterEntity;
import com.dramedex.baoking.bean.RemoveFavEntity;
import com.dramedex.baoking.bean.ResetPwdEntity;
import com.dramedex.baoking.bean.ShareBaseUrlEntity;
import com.dramedex.baoking.bean.SysSuggestEntity;
import com.dramedex.baoking.bean.TrashProductInfoEntity;
import com.dramedex.baoking.bean.UserInfoEntity;
import com.dramedex.baoking.bean.ValidateCodeEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.dramedex.baoking.proxy.BrandCountryProxy;
import com.dramedex.baoking.proxy.FavProxy;
import com.dramedex.baoking.proxy.FirstLoadingProxy;
import com.dramedex.baoking.proxy.HomeServiceProxy;
import com.dramedex.baoking.proxy.PartDetailProxy;
import com.dramedex.baoking.proxy.ProductKeyProxy;
import com.dramedex.baoking.proxy.SysSuggestsProxy;
import com.dramedex.baoking.proxy.UserInfoProxy;
import com.dramedex.baoking.proxy.ValidateCodeProxy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTestBase {
    /**
     * A canned reply with header code "1", the code the proxies accept as success. Every path
     * returns it.
     */
    private static final String JSON = "{\"Header\":{\"rspCode\":\"1\",\"rspDesc\":\"ok\"},\"Body\":{\"GuideImg5\":\"a.png\"}}";

    private HttpServer http;
    /**
     * Incremented on the server's handler threads and read from the test thread, hence atomic.
     */
    private final AtomicInteger served = new AtomicInteger();

    /** A tiny local server: /fail answers 500, /gzip a gzip body, /slow plain JSON after a second, anything else plain JSON. */
    @Before
    public void startLocal() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // The request body is read to its end before any reply is written.
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    // /slow holds its own handler thread for one second. Because of the pool set
                    // below, other requests are answered meanwhile, which the dialog test depends
                    // on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            byte[] out = JSON.getBytes(StandardCharsets.UTF_8);
            // /fail still sends the JSON body, but with status 500, so the engine must decide on
            // the status alone.
            int status = path.equals("/fail") ? 500 : 200;
            if (path.equals("/gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // Closing the GZIPOutputStream writes the gzip trailer, so the bytes are taken
                // only after the try block ends.
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(out);
                }
                out = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // The length passed is that of the bytes actually sent, which for /gzip is the
            // compressed size.
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            served.incrementAndGet();
        });
        // A cached pool lets replies overlap. With the default executor a /slow request would hold
        // up every request after it.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    @After
    public void stopLocal() {
        // A delay of 0 stops the server without waiting for open exchanges.
        http.stop(0);
    }

    private String url(String path) {
        // The server binds the loopback address, which "localhost" resolves to, and the port is
        // read back because it was chosen at bind time.
        return "http://localhost:" + http.getAddress().getPort() + path;
    }

    /** Records what the engine hands back: "ok:" + text or "error:" + reason. */
    static class Answer implements NetCallback {
        /**
         * Written from the engine's callback thread and polled from the test thread, so volatile
         * makes the write visible.
         */
        volatile String got;

        public void ackOk(String response) {
            // The prefix lets one string comparison check both which callback ran and what it
            // received.
            got = "ok:" + response;
        }

        public void error(String error) {
            got = "error:" + error;
        }
    }

    private static FirstLoadingImageEntity.FirstLoadingImageRequest request() {
        // A request with an empty body, since the local server ignores what it is sent.
        return new FirstLoadingImageEntity.FirstLoadingImageRequest(new FirstLoadingImageEntity.FirstLoadingImageRequestBody());
    }

    @Test
    public void httpFailureAndGzipBody() {
        Answer failed = new Answer();
        Answer zipped = new Answer();
        ClientEngine.getInstance().requestData(url("/fail"), request(), failed);
        ClientEngine.getInstance().requestData(url("/gzip"), request(), zipped);
        waitFor(() -> failed.got != null && zipped.got != null);
        // The error text ends with the HTTP status. The gzip reply must arrive decompressed,
        // identical to the plain JSON.
        assertEquals("error:连接服务器失败500", failed.got);
        assertEquals("ok:" + JSON, zipped.got);
    }

    @Test
    public void cancelledPacketNeverReachesItsCallback() {
        Answer cancelled = new Answer();
        // true asks the engine to cancel this packet. The test first waits until the server has
        // actually answered it, then lets 300 ms of wall time pass so a late callback would have
        // arrived.
        ClientEngine.getInstance().requestDataCancel(url("/"), request(), cancelled,
                RuntimeEnvironment.getApplication(), true);
        waitFor(() -> served.get() == 1);
        // until is computed once outside the lambda so the wait has a fixed end.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        Answer kept = new Answer();
        ClientEngine.getInstance().requestDataCancel(url("/"), request(), kept,
                RuntimeEnvironment.getApplication(), false);
        waitFor(() -> kept.got != null);
        assertEquals("ok:" + JSON, kept.got);
        assertNull(cancelled.got);
    }

    /** Each blocking request's reply closes its own loading dialog, and only that. */
    @Test
    public void repliesCloseOnlyTheirOwnLoadingDialog() {
        // A bare Activity hosts the loading dialogs that the blocking requests open.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Answer quick = new Answer(), slow = new Answer(), other = new Answer();
        ClientEngine.getInstance().requestDataBlock(url("/"), request(), quick, screen, false);
        // Read right after each call, the latest dialog is the one that call just opened.
        Dialog quickDialog = ShadowDialog.getLatestDialog();
        ClientEngine.getInstance().requestDataBlock(url("/slow"), request(), slow, screen, false);
        Dialog slowDialog = ShadowDialog.getLatestDialog();
        // A third request on the same screen must not close either blocking dialog when it
        // replies.
        ClientEngine.getInstance().requestDataCancel(url("/"), request(), other, screen, false);
        waitFor(() -> quick.got != null && other.got != null);
        assertFalse(quickDialog.isShowing());
        // /slow answers a second later, so its dialog must still be open once the quick reply has
        // closed only its own.
        assertTrue(slowDialog.isShowing());
        waitFor(() -> slow.got != null);
        assertEquals("ok:" + JSON, slow.got);
        assertFalse(slowDialog.isShowing());
    }

    /** A server failure reaches the caller of every request the app makes. */
    @Test
    public void everyProxyHandsAServerFailureToItsCaller() {
        // With "*" in the failing set, every endpoint of the shared test server is expected to
        // fail.
        server.failing.add("*");
        List<Reply> replies = new ArrayList<>();
        // One Reply per proxy call below, in the same order, so a failing index in the assertion
        // message names the request.
        for (int i = 0; i < 18; i++) {
            replies.add(new Reply());
        }
        BrandCountryProxy.getInstance().getBrandCountry(new BrandCountryEntity.BrandCountryRequestBody(), replies.get(0));
        FavProxy.getInstance().AddFav(new AddFavEntity.AddFavRequestBody(), 1, replies.get(1));
        FavProxy.getInstance().RemoveFav(new RemoveFavEntity.RemoveFavRequestBody(), replies.get(2));
        FavProxy.getInstance().GetFavList(new GetFavListEntity.GetFavListRequestBody(), replies.get(3));
        FirstLoadingProxy.getInstance().getFirstLoadingImage(new FirstLoadingImageEntity.FirstLoadingImageRequestBody(), replies.get(4));
        HomeServiceProxy.getInstance().getHomePageData(new HomePageEntity.HomePageRequestBody(), replies.get(5));
        PartDetailProxy.getInstance().getPartDetail(new PartDetailEntity.PartDetailRequestBody(), replies.get(6));
        PartDetailProxy.getInstance().getProductList(new ProductListEntity.ProductListRequestBody(), replies.get(7));
        PartDetailProxy.getInstance().getShareBaseUrl(new ShareBaseUrlEntity.ShareBaseUrlRequestBody(), replies.get(8));
        ProductKeyProxy.getInstance().getProductInfoByKeyword(new ProductKeyEntity.ProductKeyRequestBody(), replies.get(9));
        ProductKeyProxy.getInstance().getListNewProductInfo(new NewProductInfoEntity.NewProductInfoRequestBody(), replies.get(10));
        ProductKeyProxy.getInstance().getListTrashProductInfo(new TrashProductInfoEntity.TrashProductInfoRequestBody(), replies.get(11));
        SysSuggestsProxy.getInstance().submitSuggest(new SysSuggestEntity.SysSuggestRequestBody(), replies.get(12), null);
        UserInfoProxy.getInstance().logIn(new UserInfoEntity.UserInfoRequestBody(), replies.get(13), null);
        UserInfoProxy.getInstance().registerProvider(new RegisterEntity.RegisterRequestBody(), replies.get(14), null);
        UserInfoProxy.getInstance().registUserByPhone(new ResetPwdEntity.ResetPwdRequestBody(), replies.get(15));
        UserInfoProxy.getInstance().resetPwd(new ResetPwdEntity.ResetPwdRequestBody(), replies.get(16));
        ValidateCodeProxy.getInstance().getDotecValidateCode(new ValidateCodeEntity.ValidateCodeRequestBody(), replies.get(17));
        for (int i = 0; i < replies.size(); i++) {
            Reply r = replies.get(i);
            // r is a new local in each pass, so the lambda waits on that request's reply.
            waitFor(() -> r.done);
            // done alone is not enough: the request must have ended through the error path.
            assertTrue("request " + i, r.errored);
        }
    }

    private static UserInfoEntity.UserInfoResponse parse(String json) {
        // The anonymous subclass keeps the generic type that toObject needs.
        Type type = new TypeToken<UserInfoEntity.UserInfoResponse>() {
        }.getType();
        UserInfoEntity.UserInfoResponse r = new UserInfoEntity.UserInfoResponse();
        // Parsing fills the fields of this object; the result is not returned.
        r.toObject(json, type);
        return r;
    }

    @Test
    public void onlyRspCodeOneIsAnAck() {
        UserInfoEntity.UserInfoResponse ok = parse("{\"Header\":{\"rspCode\":\"1\",\"rspDesc\":\"成功\"},\"Body\":{\"IsSucc\":true}}");
        assertTrue(ok.isAckOk());
        assertTrue(ok.Body.IsSucc);
        // Only the exact string "1" counts as an ack. A leading zero, a leading space, "0" and "2"
        // are all rejected, and the fail description is the header's rspDesc.
        for (String code : new String[]{"0", "01", " 1", "2"}) {
            UserInfoEntity.UserInfoResponse no = parse("{\"Header\":{\"rspCode\":\"" + code + "\",\"rspDesc\":\"请先登录\"},\"Body\":{}}");
            assertFalse(code, no.isAckOk());
            assertEquals("请先登录", no.getFailDesc());
        }
        // A missing header and truncated JSON both yield the same fixed parse-error description
        // instead of throwing.
        UserInfoEntity.UserInfoResponse noHeader = parse("{\"Body\":{\"IsSucc\":true}}");
        assertFalse(noHeader.isAckOk());
        assertEquals("解析出错", noHeader.getFailDesc());
        UserInfoEntity.UserInfoResponse malformed = parse("{\"Header\":{\"rspCode\":\"1\"");
        assertFalse(malformed.isAckOk());
        assertEquals("解析出错", malformed.getFailDesc());
    }
}
