package com.dramedex.baoking.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.DecimalFormat;

public class CommonUtils {

    private static final int THUMB_SIZE = 100;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands a web page (link, title, description, thumbnail) to WeChat; scene is the
     * SendMessageToWX.Req scene. The SDK takes the thumbnail as bytes, so the image is loaded off
     * the main thread first; the message is sent on the main thread, without a thumbnail when the
     * image can't be had.
     */
    public static void shareWX(final Context ctx, final String url, final int scene, final String title,
                               final String description, final String imageUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = TextUtils.isEmpty(imageUrl) ? null
                        : ImageLoader.getInstance().loadImageSync(imageUrl, new ImageSize(THUMB_SIZE, THUMB_SIZE));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        IWXAPI api = WXAPIFactory.createWXAPI(ctx, Constants.WX_APP_ID, true);
                        api.registerApp(Constants.WX_APP_ID);
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = description;
                        if (thumb != null) {
                            msg.setThumbImage(thumb);
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * Total bytes of the files under file (or of file itself).
     */
    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * Bytes as text with one decimal at most, e.g. 1572864 gives "1.5MB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.#").format(size) + units[i];
    }
}
