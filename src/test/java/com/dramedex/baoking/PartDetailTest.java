/*
 * Robolectric tests for a part's detail screen, for favouriting it through the test server, and
 * for sharing it to WeChat. startPart builds the screen from the same bundle a product row would
 * send. openPart waits until the pager has its four pages, and the tab and page-list helpers
 * locate views by type and position. The WeChatSdk shadow replaces the SDK's factory so that share
 * requests are collected in a static list, which the @Before method empties for each test.
 */
package com.dramedex.baoking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramedex.baoking.commonfeature.customview.PartDetailChexinPhone;
import com.dramedex.baoking.commonfeature.customview.PartDetailImagePhone;
import com.dramedex.baoking.commonfeature.customview.PartDetailJinxiaoshangPhone;
import com.dramedex.baoking.commonfeature.customview.ShareDialog;
import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.represention.PartDetailMainActivity;
import com.dramedex.baoking.utility.ArgKey;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A part's detail, favouriting it, sharing it. */
@Config(shadows = PartDetailTest.WeChatSdk.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class PartDetailTest extends AppTestBase {

    /** No WeChat on the test device: the SDK's factory gives an IWXAPI that records what the app sends. */
    @Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
    public static class WeChatSdk {
        /**
         * Static so that the shadow's proxy and the tests share it. Tests must not rely on entries
         * from an earlier test, which is why it is cleared before each one.
         */
        static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            // A dynamic proxy implements every IWXAPI method and records the argument of sendReq.
            // Methods returning boolean give false and those returning int give 0, because a null
            // return for those primitive types would throw when unboxed. Every other return type
            // gets null.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (api, m, args) -> {
                if (m.getName().equals("sendReq")) {
                    sent.add((BaseReq) args[0]);
                }
                return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
            });
        }
    }

    @Before
    public void screenSize() {
        storeScreenSize(); // the share dialog takes it
        // Any requests recorded by a previous test are dropped here.
        WeChatSdk.sent.clear();
    }

    /** Starts a part's screen as a product row does (ProductDetailActivity's item click). */
    private static PartDetailMainActivity startPart(int id, String serialNo, boolean fav) {
        Bundle b = new Bundle();
        b.putString("serialNo", serialNo);
        b.putString("title", "机油滤清器");
        b.putBoolean("fav", fav);
        b.putInt("productId", id);
        // The extras travel as one Bundle under ArgKey.SEARCH_KEY, not as separate intent extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PartDetailMainActivity.class).putExtra(ArgKey.SEARCH_KEY, b);
        return Robolectric.buildActivity(PartDetailMainActivity.class, i).setup().get();
    }

    /** Opens a part and waits for its detail. */
    private static PartDetailMainActivity openPart(int id, String serialNo) {
        PartDetailMainActivity d = startPart(id, serialNo, false);
        ViewPager pager = d.findViewById(R.id.viewpagerLayout);
        // A four-page adapter appears only once the detail request has answered, so reaching it
        // means the data is in.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return d;
    }

    /** The list on the pager page of the given kind. */
    private static ListView pageList(ViewPager pager, Class<?> kind) {
        // Pager children are not in page order and only pages already created are children, so the
        // page is found by its view type. It fails if that page has not been created.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (kind.isInstance(pager.getChildAt(i))) {
                return pager.getChildAt(i).findViewById(R.id.lv_list);
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    private static String row(ListView l, int pos, int id) {
        // A fresh row from the adapter, not the one on screen.
        return text(l.getAdapter().getView(pos, null, l), id);
    }

    private static ViewGroup tabs(PartDetailMainActivity d) {
        // The tabs are the children of the scroll view's single child.
        return (ViewGroup) ((ViewGroup) d.findViewById(R.id.horizontalScrollView)).getChildAt(0);
    }

    private static int selectedTab(PartDetailMainActivity d) {
        // Stays -1 when no tab is selected. The assertion inside fails if a second selected tab is
        // found, so exactly one is allowed.
        int sel = -1;
        for (int i = 0; i < tabs(d).getChildCount(); i++) {
            if (tabs(d).getChildAt(i).isSelected()) {
                assertEquals(-1, sel);
                sel = i;
            }
        }
        return sel;
    }

    @Test
    public void partDetailShowsItsFourTabs() {
        PartDetailMainActivity d = openPart(3, "JX1003");
        assertEquals("JX1003", text(d, R.id.tv_action_bar_title));
        ViewPager pager = d.findViewById(R.id.viewpagerLayout);
        String[] titles = {"信息", "图片", "车型", "经销商"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs(d).getChildAt(i)).getText().toString());
        }
        assertEquals(0, selectedTab(d));
        assertEquals("15208-51C", text(pager, R.id.tv_OEM_desc));
        assertEquals("外径：76mm\n高度：90mm", text(pager, R.id.tv_tecInfo));
        assertEquals("参考价：41.00 元/只", text(pager, R.id.tv_price_desc));
        // A swipe moves the pager, and the tab strip follows.
        swipeLeft(pager, pager.getWidth() - 20, pager.getHeight() / 2f, 200);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selectedTab(d));
        // After the swipe, the image page exists and its list holds three images.
        assertEquals(3, pageList(pager, PartDetailImagePhone.class).getAdapter().getCount());
        // A tab shows its page.
        tabs(d).getChildAt(3).performClick();
        settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, selectedTab(d));
        // Once page 3 is shown, the model page at index 2 is its neighbour and is also a child, so
        // both lists can be checked.
        ListView dealers = pageList(pager, PartDetailJinxiaoshangPhone.class);
        assertEquals(2, dealers.getAdapter().getCount());
        assertEquals("示例汽配城一号店", row(dealers, 0, R.id.tv_company_name));
        assertEquals("示例快修连锁", row(dealers, 1, R.id.tv_company_name));
        ListView models = pageList(pager, PartDetailChexinPhone.class);
        assertEquals(1, models.getAdapter().getCount());
        assertEquals("华驰汽车", row(models, 0, R.id.tv_title));
        assertEquals("华驰H3", row(models, 0, R.id.tv_car_type_name));
        assertEquals("1.8T", row(models, 0, R.id.tv_car_volume));
        assertEquals("2022款", row(models, 0, R.id.tv_car_year));
    }

    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartAsksForLoginThenAddsAndRemovesTheFavourite() {
        PartDetailMainActivity d = openPart(5, "JX1005");
        ImageView heart = d.findViewById(R.id.iv_like);
        heart.performClick();
        // Without a login, the heart starts login for a result and does not call the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivityForResult().intent.getComponent().getClassName());

        loginNewUser("13912000012");
        heart.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The heart shows the pressed icon only after the server confirms the add.
        assertEquals(R.mipmap.shoucang_press, icon(heart));
        // The server keeps it: the part opens as a favourite.
        PartDetailMainActivity again = openPart(5, "JX1005");
        // The new screen learns the favourite state from the server asynchronously, so its icon is
        // polled for.
        waitFor(() -> icon((ImageView) again.findViewById(R.id.iv_like)) == R.mipmap.shoucang_press);
        // The click goes to the first screen's heart, which now removes the favourite.
        heart.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.like, icon(heart));
        PartDetailMainActivity third = openPart(5, "JX1005");
        // openPart has already waited for the detail, so the third screen's state is read at once.
        assertEquals(R.mipmap.like, icon((ImageView) third.findViewById(R.id.iv_like)));
    }

    /** The heart adds and removes while the part's detail is missing (here the server fails it). */
    @Test
    public void heartWorksWithoutTheDetail() {
        loginNewUser("13912000013");
        // startPart is used instead of openPart because no four-page detail will ever arrive.
        server.failing.add("ProductApi/GetProductDetail");
        ImageView heart = startPart(6, "JX1006", false).findViewById(R.id.iv_like);
        heart.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.shoucang_press, icon(heart));
        // With the fav extra true the screen starts as a favourite, so its first click removes it.
        ImageView favHeart = startPart(6, "JX1006", true).findViewById(R.id.iv_like);
        favHeart.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.like, icon(favHeart));
    }

    @Test
    public void shareHandsThePartToWeChat() {
        PartDetailMainActivity d = openPart(3, "JX1003");
        View share = d.findViewById(R.id.iv_share);
        // The share icon gets its click listener only once the screen has what it needs, so the
        // test waits for it.
        waitFor(share::hasOnClickListeners);
        share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
        int[] rows = {R.id.rl_weixin, R.id.rl_friends};
        for (int i = 0; i < 2; i++) {
            // The first row must send a timeline request and the second a session request. n is
            // fixed per pass so the lambda waits for that request to be recorded.
            dialog.findViewById(rows[i]).performClick();
            int n = i + 1;
            waitFor(() -> WeChatSdk.sent.size() == n);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WeChatSdk.sent.get(i);
            assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, req.scene);
            // The shared link is built from the server's base URL and the product ID, 3.
            assertEquals(server.baseUrl() + "share/3", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("机油滤清器 JX1003", req.message.title);
            assertEquals("机油滤清器\rJX1003", req.message.description);
            // The thumbnail is the share image, fetched from the server.
            assertTrue(req.message.thumbData != null && req.message.thumbData.length > 0);
        }
        dialog.findViewById(R.id.iv_close).performClick();
        // Closing from the dialog's own button dismisses it.
        assertFalse(dialog.isShowing());
    }
}
