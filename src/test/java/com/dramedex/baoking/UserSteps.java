package com.dramedex.baoking;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramedex.baoking.bean.ResetPwdEntity;
import com.dramedex.baoking.bean.ValidateCodeEntity;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.UserInfoProxy;
import com.dramedex.baoking.proxy.ValidateCodeProxy;
import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.represention.MainContainerActivity;
import com.dramedex.baoking.represention.PartDetailMainActivity;
import com.dramedex.baoking.utility.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.dramedex.baoking.AppTestBase.waitFor;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes, shared by the tests. */
final class UserSteps {

    /** Collects one proxy reply. */
    static class Reply implements RequestCallback {
        volatile boolean done, errored;
        volatile Object data;

        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        public void onError(Object data) {
            errored = true;
            done = true;
        }

        public void onFailure(String error) {
            done = true;
        }
    }

    /** Registers the phone through the app's proxies. */
    static void register(String phone, String password) {
        ValidateCodeEntity.ValidateCodeRequestBody code = new ValidateCodeEntity.ValidateCodeRequestBody();
        code.Tel = phone;
        Reply sent = new Reply();
        ValidateCodeProxy.getInstance().getDotecValidateCode(code, sent);
        waitFor(() -> sent.done);
        ResetPwdEntity.ResetPwdRequestBody user = new ResetPwdEntity.ResetPwdRequestBody();
        user.Tel = phone;
        user.Password = password;
        user.ValidateCode = AppTestBase.server.codeFor(phone);
        Reply registered = new Reply();
        UserInfoProxy.getInstance().registUserByPhone(user, registered);
        waitFor(() -> registered.done);
        assertTrue(((ResetPwdEntity.ResetPwdResponseBody) registered.data).IsSucc);
    }

    /** Registers the phone, then logs it in on LoginActivity. */
    static void loginNewUser(String phone) {
        register(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_submit).performClick();
        waitFor(login::isFinishing);
    }

    /** The main screen with the home page loaded. */
    static MainContainerActivity home() {
        MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        settle();
        return home;
    }

    /** Taps a link on the home page and opens the screen it starts. */
    static <T extends Activity> T fromHome(int linkId, Class<T> screen) {
        home().findViewById(linkId).performClick();
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Picks a drawer item on the main screen. */
    static MainContainerActivity drawerTo(int itemId) {
        MainContainerActivity main = home();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        settle();
        return main;
    }

    /** The intent of the latest start of the given screen. */
    static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        fail("not started: " + screen.getSimpleName());
        return null;
    }

    /** Opens the part detail just started and waits for it to load: its title and OEM. */
    static String openedPart() {
        PartDetailMainActivity part = Robolectric.buildActivity(PartDetailMainActivity.class,
                started(PartDetailMainActivity.class)).setup().get();
        ViewPager pager = part.findViewById(R.id.viewpagerLayout);
        waitFor(() -> pager.getAdapter() != null && part.findViewById(R.id.iv_share).hasOnClickListeners());
        settle();
        return text(part, R.id.tv_action_bar_title) + " " + text(part, R.id.tv_OEM_desc);
    }

    /** Stores the screen size as the launcher does, for screens opened here without it. */
    static void storeScreenSize() {
        DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Constants.DEVICE_WIDTH = m.widthPixels;
        Constants.DEVICE_HEIGHT = m.heightPixels;
    }

    /** Lets layout, posted clicks and list frames run. */
    static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A text shown in the list row at an adapter position of the list. */
    static String text(ListView list, int position, int id) {
        return text(list.getChildAt(position - list.getFirstVisiblePosition()), id);
    }

    /** Rows the list shows from its adapter, without the header and footer rows. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 2);
        settle();
    }

    /** Taps the shown view whose text is exactly this, and lets what it starts run. */
    static void clickText(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (label.equals(((TextView) v).getText().toString())) {
                assertTrue(v.performClick());
                settle();
                return;
            }
        }
        throw new AssertionError("no view " + label);
    }

    /** A finger tap on the list row at an adapter position. */
    static void tap(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(list, MotionEvent.ACTION_UP, x, y, 50);
        settle();
    }

    /** Swipes a row of a SwipeMenuListView left; returns the first item of the menu it shows. */
    static TextView swipe(ListView list, int position) {
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        swipeLeft(list, list.getWidth() - 10, row.getTop() + row.getHeight() / 2f, 150);
        assertTrue("menu not shown", row.getScrollX() > 0);
        return (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
    }

    /** A finger swipe to the left from (x, y) by the given distance, in five moves. */
    static void swipeLeft(View v, float x, float y, float by) {
        touch(v, MotionEvent.ACTION_DOWN, x, y, 0);
        for (int k = 1; k <= 5; k++) {
            touch(v, MotionEvent.ACTION_MOVE, x - by * k / 5, y, 10 * k);
        }
        touch(v, MotionEvent.ACTION_UP, x - by, y, 60);
        settle();
    }

    private static void touch(View v, int action, float x, float y, long after) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + after, action, x, y, 0));
    }
}
