/*
 * Runs JSON POST requests on a fixed pool of ten worker threads and reports each result in one of
 * two ways. The packet-based getData fills a BaseResponsePacket and posts it to the Handler given
 * at construction, so the reply is handled on that Handler's thread. The string-based getData
 * instead calls a NetCallback directly on the worker thread. Both send the body as UTF-8 and read
 * a 200 reply through decompress when it is marked gzip, or through inputStream2String otherwise.
 */
package com.dramedex.baoking.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class AsyncHttpClient {

	private ExecutorService mThreadPool;
	private static final int BUFFER = 1024;

	private int mTimeOut = 30 * 1000;

	private Handler mHandler;

	public AsyncHttpClient(Handler handler) {
		// With ten threads, an eleventh concurrent request waits in the pool's queue until a
		// worker is free.
		mThreadPool = Executors.newFixedThreadPool(10);
		mHandler = handler;
	}

	/**
	 * Returns true once the task is queued, and false when the pool is shut down or the packet is
	 * null; only a true result leads to a later message to the Handler.
	 */
	public boolean getData(final BaseRequestPacket baseRequestPacket) {
		if (!mThreadPool.isShutdown() && (baseRequestPacket != null)) {
			mThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection conn = null;
					BaseResponsePacket baseResponsePacket = new BaseResponsePacket();
					// The message is obtained up front so the finally block can post it even when
					// the URL is malformed and no connection was opened.
					Message msg = Message.obtain();
					baseResponsePacket.mBaseRequestPacket = baseRequestPacket;
					try {
						URL getUrl = new URL(baseRequestPacket.mUrl);
						Log.v("请求的URL", baseRequestPacket.mUrl);
						conn = (HttpURLConnection) getUrl.openConnection();
						conn.setConnectTimeout(mTimeOut);
						conn.setReadTimeout(mTimeOut);
						conn.setDoOutput(true);// 设置此方法,允许向服务器输出内容

						conn.setDoInput(true);
						conn.setRequestMethod("POST");
						conn.setUseCaches(false);

						conn.setInstanceFollowRedirects(true);

						conn.setRequestProperty("Content-Type",
								"application/json;charset=utf-8");
						// Content-Length counts UTF-8 bytes, not characters: {"k":"中"} has 9
						// characters but 11 bytes, so 11 is sent.
						byte[] bdata = baseRequestPacket.mRequestJson.toString().getBytes("utf-8");
						conn.setRequestProperty("Content-Length",
								String.valueOf(bdata.length));
						conn.connect();
						// 得到请求的输出流对象
						DataOutputStream out = new DataOutputStream(conn
								.getOutputStream());
						// 把数据写入请求的Body
						out.write(bdata);
						out.flush();
						out.close();
						// Only status 200 counts as success; any other code, including another 2xx
						// such as 201, becomes an error with mErrCode set to that code.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

							try {


								String content = "";
								String contentEncoding = conn
										.getContentEncoding();

								// The header is trimmed and compared without case, so " GZIP "
								// also selects decompression.
								if (contentEncoding != null
										&& contentEncoding.trim().length() > 0
										&& contentEncoding
												.trim()
												.equalsIgnoreCase(
														"gzip")) {
									// The decompressed bytes are decoded with the platform default
									// charset, not the UTF-8 named in the request.
									content = new String(
											decompress(conn.getInputStream()));
								} else {
									content = inputStream2String(conn
											.getInputStream());
								}
								Log.v("链接成功","Y");

								baseResponsePacket.mAckOk = true;
								baseResponsePacket.mResponseJson = content;
							} catch (Exception e) {
								baseResponsePacket.mAckOk = false;
								baseResponsePacket.mError = e.toString();
								Log.v("链接失败",e.toString());
							}
						} else {
							baseResponsePacket.mAckOk = false;
							baseResponsePacket.mError = "连接服务器失败"
									+ conn.getResponseCode();
							baseResponsePacket.mErrCode=conn.getResponseCode();
							Log.v("返回失败", "连接服务器失败"
									+ conn.getResponseCode());
						}

					} catch (Exception e) {
						baseResponsePacket.mAckOk = false;
						baseResponsePacket.mError = e.toString();
						Log.v("连接异常",e.toString());
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
						// Runs on every path, so each queued request posts exactly one packet,
						// carrying either the body or the error text.
						msg.obj = baseResponsePacket;
						mHandler.sendMessage(msg);
					}
				}
			});
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 以JSON方式POST请求，结果通过回调返回
	 * @param url  地址
	 * @param json 请求的JSON文本
	 * @param netCallback 结果回调
	 */
	public void getData(final String url, final String json,final NetCallback netCallback) {
		// A null argument or a shut-down pool makes this call do nothing, with no callback and no
		// return value.
		if (!mThreadPool.isShutdown() && (url != null)&&(json!=null) &&(netCallback!=null)) {
			Log.e("请求URL:", url);
			Log.e("请求JSON:", json);
			Log.v("请求JSON:", json);
			mThreadPool.execute(new Runnable() {
				@Override
				public void run() {

					HttpURLConnection conn = null;
					boolean res=false;
					String content="";
					String errorcode = null;
					try {
						URL getUrl = new URL(url);
						conn = (HttpURLConnection) getUrl.openConnection();
						conn.setConnectTimeout(mTimeOut);
						conn.setReadTimeout(mTimeOut);
						conn.setDoOutput(true);// 设置此方法,允许向服务器输出内容

						conn.setDoInput(true);
						conn.setRequestMethod("POST");
						conn.setUseCaches(false);

						conn.setInstanceFollowRedirects(true);

						conn.setRequestProperty("Content-Type",
								"application/json;charset=utf-8");
						byte[] bdata = json.getBytes("utf-8");
						conn.setRequestProperty("Content-Length",
								String.valueOf(bdata.length));
						conn.connect();
						// 得到请求的输出流对象
						DataOutputStream out = new DataOutputStream(conn
								.getOutputStream());
						// 把数据写入请求的Body
						out.write(bdata);
						out.flush();
						out.close();
						// On failure errorcode holds the HTTP status as text; if reading a 200
						// body throws, it becomes "200".
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

							try {

								String contentEncoding = conn
										.getContentEncoding();

								if (contentEncoding != null
										&& contentEncoding.trim().length() > 0
										&& contentEncoding.trim().equalsIgnoreCase("gzip")) {
									content = new String(decompress(conn.getInputStream()));
								} else {
									content = inputStream2String(conn.getInputStream());
								}
								res=true;
							} catch (Exception e) {
								errorcode=String.valueOf(conn.getResponseCode());
								Log.v("返回流异常", errorcode);
							}
						} else {
							errorcode=String.valueOf(conn.getResponseCode());
							Log.v("返回失败", errorcode);
						}

					} catch (Exception e) {
						res=false;
						// Exceptions thrown before a status is read, such as a timeout or a bad
						// URL, report a fixed message instead of a code.
						errorcode="连接异常";
					} finally {
						if (conn != null) {
							conn.disconnect();
							Log.i("", "连接关闭");
						}
					}
					// The callback runs here, after disconnect, on the pool thread;
					// implementations that touch views must post back to the main thread
					// themselves.
					if(res){
						netCallback.ackOk(content);
					}else{
						netCallback.error(errorcode);
					}
				}
			});
		}
	}

	/**
	 * Reads the gzip stream in 1024-byte chunks into memory, then closes both the gzip stream and
	 * the underlying stream before returning the whole payload.
	 */
	private byte[] decompress(InputStream is) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPInputStream gis = new GZIPInputStream(is);
		byte[] data = new byte[BUFFER];
		int count;
		while ((count = gis.read(data, 0, BUFFER)) != -1) {
			baos.write(data, 0, count);
		}
		gis.close();
		byte[] resultData = baos.toByteArray();
		baos.flush();
		baos.close();
		is.close();
		return resultData;
	}

	private String inputStream2String(InputStream in) throws IOException {
		BufferedReader inReader = new BufferedReader(new InputStreamReader(in));
		StringBuffer buffer = new StringBuffer();
		String line = null;
		// readLine strips line terminators, so a body "a\nb" comes back as "ab"; the reader uses
		// the platform default charset.
		while ((line = inReader.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}

}
