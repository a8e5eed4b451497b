/*
 * Checks the settings page reached from the main screen's drawer: the cache size it shows,
 * clearing the image disk cache through a confirm dialog, and logging out, then the service-call
 * dialog that opens the dialer. The first test puts a 1.5 MB entry in ImageLoader's disk cache and
 * sets the login flags in SpUtil and Constants before it builds the activity, so the page starts
 * from that state. The second builds a LoginActivity only to host the dialog. The helpers started
 * and infoDialogText come from AccountTest.
 */
package com.dramedex.baoking;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.TextView;

import com.dramedex.baoking.commonfeature.dialog.ActionDialog;
import com.dramedex.baoking.commonfeature.dialog.CommonServiceCallDialog;
import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.represention.MainContainerActivity;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import static com.dramedex.baoking.AccountTest.infoDialogText;
import static com.dramedex.baoking.AccountTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @Test
    public void settingsShowAndClearCacheThenLogOut() throws IOException {
        // ImageLoader is one per process: start it afresh on this test's app, as a new process would.
        ImageLoader.getInstance().destroy();
        RuntimeEnvironment.getApplication().onCreate();
        Thread.setDefaultUncaughtExceptionHandler(null);
        DiskCache images = ImageLoader.getInstance().getDiskCache();
        String url = server.baseUrl() + "images/cached.png";
        // 1536 * 1024 = 1572864 zero bytes, and 1572864 / 1024 / 1024 = 1.5, the size the page is
        // expected to show.
        images.save(url, new ByteArrayInputStream(new byte[1536 * 1024]), null);
        SpUtil.putBooleanValue(Constants.Has_Login, true);
        // Login is marked both in the stored preference and in the static flag, and logging out is
        // checked to clear both.
        Constants.IS_LOGIN = true;

        MainContainerActivity a = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        // The settings view only exists after the drawer action has been handled, so the wait
        // allows tv_cache to be null at first.
        waitFor(() -> a.findViewById(R.id.tv_cache) != null && a.findViewById(R.id.tv_cache).isShown());
        TextView size = a.findViewById(R.id.tv_cache);
        assertEquals("缓存大小: 1.5MB", size.getText().toString());

        a.findViewById(R.id.ll_clear_cache).performClick();
        // The confirm dialog is the latest dialog shown, and its text and yesBtn fields are read
        // directly.
        ActionDialog ask = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清除所有缓存吗?", ask.text.getText().toString());
        assertNotNull(images.get(url));
        ask.yesBtn.performClick();
        assertFalse(ask.isShowing());
        assertNull(images.get(url));
        // After confirming, the cached entry is gone and the size label is empty.
        assertEquals("", size.getText().toString());

        a.findViewById(R.id.tv_login_out).performClick();
        assertEquals("成功退出登录", ShadowToast.getTextOfLatestToast());
        // The default of true means that this passes only if false was actually written.
        assertFalse(SpUtil.getBooleanValue(Constants.Has_Login, true));
        assertFalse(Constants.IS_LOGIN);
        started(LoginActivity.class);
    }

    @Test
    public void serviceCallDialogOpensDialer() {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CommonServiceCallDialog.commonCallDialog(host);
        // The dialog text is the service title, a line break, and the number in parentheses.
        assertEquals(host.getString(R.string.call_title_service) + "\n(4000000000)", infoDialogText());
        Button left = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left);
        assertEquals(host.getString(R.string.sure), left.getText().toString());
        left.performClick();
        // The dialer start is taken from the application's queue of started activities: an
        // ACTION_VIEW intent with a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Choosing the left button also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
