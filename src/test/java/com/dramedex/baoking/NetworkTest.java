package com.dramedex.baoking;

import com.dramedex.baoking.bean.FirstLoadingImageEntity;
import com.dramedex.baoking.bean.UserInfoEntity;
import com.dramedex.baoking.network.ClientEngine;
import com.dramedex.baoking.network.NetCallback;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTestBase {
    private static final String JSON = "{\"Header\":{\"rspCode\":\"1\",\"rspDesc\":\"ok\"},\"Body\":{\"GuideImg5\":\"a.png\"}}";

    private HttpServer http;
    private final AtomicInteger served = new AtomicInteger();

    /** A tiny local server: /fail answers 500, /gzip a gzip body, anything else plain JSON. */
    @Before
    public void startLocal() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            byte[] out = JSON.getBytes(StandardCharsets.UTF_8);
            int status = path.equals("/fail") ? 500 : 200;
            if (path.equals("/gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(out);
                }
                out = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            served.incrementAndGet();
        });
        http.start();
    }

    @After
    public void stopLocal() {
        http.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + http.getAddress().getPort() + path;
    }

    /** Records what the engine hands back: "ok:" + text or "error:" + reason. */
    static class Answer implements NetCallback {
        volatile String got;

        public void ackOk(String response) {
            got = "ok:" + response;
        }

        public void error(String error) {
            got = "error:" + error;
        }
    }

    private static FirstLoadingImageEntity.FirstLoadingImageRequest request() {
        return new FirstLoadingImageEntity.FirstLoadingImageRequest(new FirstLoadingImageEntity.FirstLoadingImageRequestBody());
    }

    @Test
    public void httpFailureAndGzipBody() {
        Answer failed = new Answer();
        Answer zipped = new Answer();
        ClientEngine.getInstance().requestData(url("/fail"), request(), failed);
        ClientEngine.getInstance().requestData(url("/gzip"), request(), zipped);
        waitFor(() -> failed.got != null && zipped.got != null);
        assertEquals("error:连接服务器失败500", failed.got);
        assertEquals("ok:" + JSON, zipped.got);
    }

    @Test
    public void cancelledPacketNeverReachesItsCallback() {
        Answer cancelled = new Answer();
        ClientEngine.getInstance().requestDataCancel(url("/"), request(), cancelled,
                RuntimeEnvironment.getApplication(), true);
        waitFor(() -> served.get() == 1);
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        Answer kept = new Answer();
        ClientEngine.getInstance().requestDataCancel(url("/"), request(), kept,
                RuntimeEnvironment.getApplication(), false);
        waitFor(() -> kept.got != null);
        assertEquals("ok:" + JSON, kept.got);
        assertNull(cancelled.got);
    }

    private static UserInfoEntity.UserInfoResponse parse(String json) {
        Type type = new TypeToken<UserInfoEntity.UserInfoResponse>() {
        }.getType();
        UserInfoEntity.UserInfoResponse r = new UserInfoEntity.UserInfoResponse();
        r.toObject(json, type);
        return r;
    }

    @Test
    public void onlyRspCodeOneIsAnAck() {
        UserInfoEntity.UserInfoResponse ok = parse("{\"Header\":{\"rspCode\":\"1\",\"rspDesc\":\"成功\"},\"Body\":{\"IsSucc\":true}}");
        assertTrue(ok.isAckOk());
        assertTrue(ok.Body.IsSucc);
        for (String code : new String[]{"0", "01", " 1", "2"}) {
            UserInfoEntity.UserInfoResponse no = parse("{\"Header\":{\"rspCode\":\"" + code + "\",\"rspDesc\":\"请先登录\"},\"Body\":{}}");
            assertFalse(code, no.isAckOk());
            assertEquals("请先登录", no.getFailDesc());
        }
        UserInfoEntity.UserInfoResponse noHeader = parse("{\"Body\":{\"IsSucc\":true}}");
        assertFalse(noHeader.isAckOk());
        assertEquals("解析出错", noHeader.getFailDesc());
        UserInfoEntity.UserInfoResponse malformed = parse("{\"Header\":{\"rspCode\":\"1\"");
        assertFalse(malformed.isAckOk());
        assertEquals("解析出错", malformed.getFailDesc());
    }
}
