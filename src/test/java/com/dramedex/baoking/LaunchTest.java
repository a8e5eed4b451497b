/*
 * Robolectric tests for the launch sequence. launch gives the app's package a signature and runs
 * the Loading activity. Each test then builds the next screen from the intent that started returns
 * and checks the images, shown through ImageLoader, that it displays. shownUrl recovers which URL
 * a view is showing from ImageLoader's memory cache. Tests that change the shared server data
 * restore it in a finally block.
 */
package com.dramedex.baoking;

import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dramedex.baoking.represention.AdvActivity;
import com.dramedex.baoking.represention.FirstLoadingActivity;
import com.dramedex.baoking.represention.Loading;
import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.represention.MainContainerActivity;
import com.dramedex.baoking.utility.SpUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.dramedex.baoking.AccountTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    /** The URL of the image ImageLoader put into the view, or null while it shows none. */
    static String shownUrl(ImageView view) {
        // Works by identity. It finds the cache entry whose bitmap is the very object in the view
        // and returns that entry's key without its last underscore suffix. For example, a key such
        // as ".../images/blue.png_480x800" yields ".../images/blue.png".
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap shown = ((BitmapDrawable) d).getBitmap();
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        for (String key : cache.keys()) {
            if (cache.get(key) == shown) {
                return key.substring(0, key.lastIndexOf('_'));
            }
        }
        return null;
    }

    /** Starts the launcher; an installed app is signed, Robolectric's package is not. */
    static void launch() {
        // This must run before the Loading activity is built, because setup() runs its onCreate
        // right away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dramedex.baoking").signatures = new Signature[]{new Signature("0102")};
        Robolectric.buildActivity(Loading.class).setup();
    }

    @Test
    public void firstLaunchShowsGuideThenLogin() {
        launch();
        FirstLoadingActivity guide = Robolectric.buildActivity(FirstLoadingActivity.class,
                started(FirstLoadingActivity.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.first_viewPager);
        // The adapter is only set once the guide images have come back from the server.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        String[] urls = {"blue.png", "green.png", "orange.png"};
        for (int i = 0; i < 3; i++) {
            // Selecting each page makes the pager create its view. All children are searched
            // because the pager also keeps neighbouring pages as children and their order is not
            // their position.
            pager.setCurrentItem(i);
            // want is a fresh local in each pass, so the lambda captures that pass's URL.
            String want = server.baseUrl() + "images/" + urls[i];
            waitFor(() -> {
                for (int c = 0; c < pager.getChildCount(); c++) {
                    if (want.equals(shownUrl(pager.getChildAt(c).findViewById(R.id.iv_load_image)))) {
                        return true;
                    }
                }
                return false;
            });
        }
        // After the last guide image the guide moves on to login and finishes itself.
        started(LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchShowsAdThenMain() {
        // With this preference false, the launcher takes the later-launch path to the ad screen
        // instead of the guide.
        SpUtil.putBooleanValue("isFirstTimeLaunch", false);
        launch();
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, started(AdvActivity.class)).setup().get();
        ImageView iv = adv.findViewById(R.id.iv_adv_show);
        waitFor(() -> (server.baseUrl() + "images/red.png").equals(shownUrl(iv)));
        started(MainContainerActivity.class);
        // Without the server the main screen still opens.
        server.failing.add("ConfigApi/GetCustomInfo");
        Robolectric.buildActivity(AdvActivity.class).setup();
        started(MainContainerActivity.class);
    }

    /** The guide moves on without the server, and with a single image. */
    @Test
    public void guideMovesOnWithoutTheServerOrWithOneImage() {
        // With the config request failing, the guide skips straight to login.
        server.failing.add("ConfigApi/GetCustomInfo");
        FirstLoadingActivity failed = Robolectric.buildActivity(FirstLoadingActivity.class).setup().get();
        started(LoginActivity.class);
        assertTrue(failed.isFinishing());
        server.failing.clear();
        // The server's data object is changed in place, so a deep copy is taken first and the two
        // entries are put back in finally. This keeps later tests from seeing the blanked values.
        JsonObject info = server.data().getAsJsonObject("CustomInfo");
        JsonObject kept = info.deepCopy();
        try {
            // Both entries are emptied. The assertions expect the guide to go straight to login in
            // this case too.
            info.addProperty("GuideImg3", "");
            info.addProperty("GuideImg4", "");
            FirstLoadingActivity one = Robolectric.buildActivity(FirstLoadingActivity.class).setup().get();
            started(LoginActivity.class);
            assertTrue(one.isFinishing());
        } finally {
            info.add("GuideImg3", kept.get("GuideImg3"));
            info.add("GuideImg4", kept.get("GuideImg4"));
        }
    }
}
