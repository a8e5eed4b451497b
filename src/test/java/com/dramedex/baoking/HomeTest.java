/*
 * Robolectric tests for the main container screen. openHome builds the activity, keeps it and the
 * news ListView in the two fields, and waits until three news items are present, so each test that
 * reads newsCount or newsRow must call it first. The tests cover the banner carousel and its dots,
 * a simulated pull-down that reruns the home request, opening and closing the drawer and switching
 * pages from it, and fragment state after recreation. They also check that a news poster opens its
 * detail screen. Waiting and view-text lookups use the statically imported UserSteps helpers.
 */
package com.dramedex.baoking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.represention.MainContainerActivity;
import com.dramedex.baoking.represention.MyInfoActivity;
import com.dramedex.baoking.represention.NewsDetailActivity;
import com.dramedex.baoking.represention.fragment.FeedbackFragment;
import com.dramedex.baoking.represention.fragment.MainFragment;
import com.dramedex.baoking.represention.fragment.MyFaveFragment;
import com.dramedex.baoking.represention.fragment.SettingFragment;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, the drawer, a news item. */
public class HomeTest extends AppTestBase {

    /**
     * Set only by openHome and stays null until then; list is set in the same call.
     */
    private MainContainerActivity home;
    private ListView list;

    /**
     * setup() takes the activity through create, start and resume. The PullToRefreshListView wraps
     * a plain ListView, which is the view whose adapter counts header and footer rows.
     */
    private MainContainerActivity openHome() {
        home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        list = ((PullToRefreshListView) home.findViewById(R.id.listview)).getRefreshableView();
        // The home data arrives through an asynchronous request, so the rows are polled for rather
        // than read at once.
        waitFor(() -> newsCount() == 3);
        return home;
    }

    /**
     * A ListView with headers or footers wraps its adapter so that count includes them. For
     * example, one header, three news items and one footer give 5 - 1 - 1 = 3.
     */
    private int newsCount() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View newsRow(int i) {
        // The header count is added so that index 0 is the first news item. Passing a null
        // convertView makes the adapter inflate a fresh row, not the one on screen, so clicks on
        // it depend on listeners set inside getView.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Robolectric draws no frames: run the drawer's slide a frame at a time, as drawing would. */
    private static void slide(DrawerLayout drawer) {
        // 40 steps of 20 ms give 800 ms of simulated time. Each computeScroll advances the
        // drawer's scroller once, which would otherwise happen only while drawing.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static int createdFrom(View dot) {
        // Reads the resource ID that Robolectric's drawable shadow recorded at load time, which
        // tells the selected dot image from the unselected one.
        return shadowOf(((ImageView) dot).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeFillsBannerCategoriesAndNewsAndPullDownRepeats() {
        openHome();
        LinearLayout cats = home.findViewById(R.id.content_view);
        assertEquals(3, cats.getChildCount());
        assertEquals("机油滤清器", text(cats.getChildAt(0), R.id.txt_name));
        assertEquals("空调滤清器", text(cats.getChildAt(2), R.id.txt_name));
        assertEquals("新款机油滤清器上市", text(newsRow(0), R.id.tv_title));
        assertEquals("在线申请成为经销商", text(newsRow(2), R.id.tv_title2));
        // Three ads, three dots; the banner moves on by itself after carouselRotateSec.
        ViewPager banner = home.findViewById(R.id.viewPager);
        LinearLayout dots = home.findViewById(R.id.indicator_layout);
        assertEquals(3, dots.getChildCount());
        int start = banner.getCurrentItem();
        // The pager's first item need not be 0, but it must map to the first of the three ads, so
        // its position modulo 3 is 0.
        assertEquals(0, start % 3);
        // Idling one second past the rotation interval lets one automatic advance run, so the page
        // moves by exactly one and dot 1 becomes the selected one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(Constants.carouselRotateSec + 1));
        assertEquals(start + 1, banner.getCurrentItem());
        assertEquals(R.drawable.indicator_selected, createdFrom(dots.getChildAt(1)));
        assertEquals(R.drawable.indicator_unselected, createdFrom(dots.getChildAt(0)));

        // Pull down: the same request runs again and refills the page.
        PullToRefreshListView ptr = home.findViewById(R.id.listview);
        // The categories are cleared first so that seeing three again proves the refresh refilled
        // them.
        cats.removeAllViews();
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        // The finger goes down at y=20, then thirty moves of 10 px each end at y=320, a 300 px
        // drag downward. The isRefreshing assertion relies on this passing the list's pull
        // threshold.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 30; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20 + i * 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, 320, 0));
        assertTrue(ptr.isRefreshing());
        // The pull coloured the header's labels as the page asks.
        int black = home.getResources().getColor(R.color.black);
        // Both the main and the sub label of the library's refresh header must use the app's black
        // colour.
        assertEquals(black, ((TextView) ptr.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_text)).getCurrentTextColor());
        assertEquals(black, ((TextView) ptr.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text)).getCurrentTextColor());
        // Refreshing ends when the repeated request completes, and its reply rebuilds the three
        // category views.
        waitFor(() -> !ptr.isRefreshing());
        assertEquals(3, cats.getChildCount());
    }

    @Test
    public void drawerOpensClosesAndSwitchesPages() {
        openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View nav = home.findViewById(R.id.iv_nav);
        // The same nav icon toggles the drawer. slide must follow each click because without
        // frames the drawer never reaches its end position.
        nav.performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        nav.performClick();
        slide(drawer);
        // isDrawerVisible is false only once the drawer is fully off screen, which is stricter
        // than not being open.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        NavigationView navView = home.findViewById(R.id.nav_view);
        View avatar = navView.getHeaderView(0).findViewById(R.id.imageView);
        avatar.performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the second click.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // With the login flag set in preferences, the same avatar click goes to the user's info
        // screen instead of login.
        SpUtil.putBooleanValue(Constants.Has_Login, true);
        avatar.performClick();
        assertEquals(MyInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TextView title = home.findViewById(R.id.tv_bar_fragment_title);
        // items, titles and pages are parallel arrays read with the same index. The order ends on
        // the home item, so the last pass checks that switching back to home works.
        int[] items = {R.id.nav_shouCang, R.id.nav_fanKui, R.id.nav_setting, R.id.nav_mainHome};
        String[] titles = {"我的收藏", "意见反馈", "设置", "汽配目录"};
        Class<?>[] pages = {MyFaveFragment.class, FeedbackFragment.class, SettingFragment.class, MainFragment.class};
        for (int i = 0; i < items.length; i++) {
            navView.getMenu().performIdentifierAction(items[i], 0);
            settle();
            assertEquals(titles[i], title.getText().toString());
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // The message names the fragment class. Exactly the page just chosen must be
                // visible, and every other added fragment must be hidden.
                assertEquals(f.getClass().getSimpleName(), f.getClass() == pages[i], f.isVisible());
            }
        }
    }

    /** A recreated main screen (a rotation) keeps one of each page, shows home, and still switches. */
    @Test
    public void recreatedMainScreenKeepsOneOfEachPage() {
        // The controller is kept rather than just the activity, because recreate() on it is what
        // simulates the rotation.
        ActivityController<MainContainerActivity> screen = Robolectric.buildActivity(MainContainerActivity.class).setup();
        ((NavigationView) screen.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        settle();
        // recreate destroys and rebuilds the activity, restoring its fragments from saved state.
        // The next activity is read again through screen.get().
        screen.recreate();
        settle();
        // First pass: after recreation home is shown even though settings was chosen before. Then
        // settings is tapped again and the second pass expects it visible. A size of 2 shows
        // recreation added no duplicate pages.
        Class<?>[] shown = {MainFragment.class, SettingFragment.class};
        for (Class<?> page : shown) {
            List<Fragment> fragments = screen.get().getSupportFragmentManager().getFragments();
            assertEquals(2, fragments.size());
            for (Fragment f : fragments) {
                assertEquals(f.getClass().getSimpleName(), f.getClass() == page, f.isVisible());
            }
            ((NavigationView) screen.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
            settle();
        }
    }

    @Test
    public void newsPosterOpensItsDetail() {
        openHome();
        // Row 1 is the second news item, and its poster image is the click target.
        newsRow(1).findViewById(R.id.iv_poster).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand to check what it shows.
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("空调滤清器更换提示", text(news, R.id.tv_new_title));
        assertEquals("2026-04-20", text(news, R.id.tv_new_date));
        assertEquals("空调滤清器影响车内空气质量。\n建议每一万公里或每年更换一次。",
                text(news, R.id.tv_news_detail));
        // The poster is the item's content image (blue.png, a solid 60,100,210, on the server).
        ImageView poster = news.findViewById(R.id.iv_poster);
        // The image loads asynchronously, so the centre pixel is polled until it has the expected
        // colour.
        waitFor(() -> color(poster) == Color.rgb(60, 100, 210));
    }

    private static int color(ImageView v) {
        // Returns 0 while the view has no bitmap, such as a placeholder or no image. 0 is
        // transparent black, so it never matches the opaque colour being waited for.
        if (!(v.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Samples the centre pixel of the bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
