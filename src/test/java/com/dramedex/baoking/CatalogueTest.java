/*
 * Drives the category product screen, the custom-brand screen and DatabaseHelper's brand table
 * through Robolectric against the stub server, and checks what they show and store. Helpers open a
 * ProductDetailActivity either by tapping a category on Home or from a hand-built intent. They
 * read product serials, brand names and stored brand ids straight from adapters and the database,
 * and they feed the screens touch events, popup picks and activity results. Every wait goes
 * through waitFor, which turns the main looper until a server reply shows in the views. The brand
 * table outlives each test through its one connection, so freshState empties it. The first product
 * screen then fills it with the server's brands.
 */
package com.dramedex.baoking;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramedex.baoking.dao.DatabaseHelper;
import com.dramedex.baoking.model.BrandVO;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.represention.CustomBrandActivity;
import com.dramedex.baoking.represention.MainContainerActivity;
import com.dramedex.baoking.represention.PartDetailMainActivity;
import com.dramedex.baoking.represention.ProductDetailActivity;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category products and custom brands, their rules, and DatabaseHelper's brand rows. */
public class CatalogueTest extends AppTestBase {

    @Before
    public void freshState() {
        storeScreenSize();
        // DatabaseHelper keeps one connection for the process, so an earlier test's brands would still be there.
        SQLiteDatabase db = DatabaseHelper.open(RuntimeEnvironment.getApplication());
        for (BrandVO b : DatabaseHelper.getBrandList(db)) {
            DatabaseHelper.deleteBrand(db, String.valueOf(b.BrandId));
        }
    }

    /** Taps a category on Home and opens the screen it starts. */
    private static ProductDetailActivity openFromHome(int category) {
        // setup() takes Home through create, start and resume. Its category views arrive from the
        // server, so the click waits until three are laid out.
        MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        LinearLayout cats = home.findViewById(R.id.content_view);
        waitFor(() -> cats.getChildCount() == 3);
        cats.getChildAt(category).performClick();
        // The intent Home really started is replayed into a new activity, so the product screen
        // gets exactly the extras the app put in.
        return Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds the starting intent by hand, with a CategoryVO under "TITLE" carrying only an id and
     * a name. For example, open("99") reaches a category the server has no products or brands for.
     */
    private static ProductDetailActivity open(String id) {
        CategoryVO c = new CategoryVO();
        c.CategoryId = id;
        c.Name = "分类" + id;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("TITLE", c);
        return Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
    }

    private static ListView list(ProductDetailActivity p) {
        // The layout holds the pull-to-refresh wrapper, and the inner ListView is the one holding
        // the header, product and footer rows.
        return ((PullToRefreshListView) p.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The serial numbers of the product rows. */
    private static List<String> serials(ProductDetailActivity p) {
        ListView l = list(p);
        List<String> out = new ArrayList<>();
        // Only adapter positions between the headers and footers are products. Each row is built
        // fresh with getView, so rows scrolled off screen count too. For example, 1 header, 1
        // footer and an adapter count of 12 give positions 1 to 10.
        for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
            out.add(text(l.getAdapter().getView(i, null, l), R.id.txt_type));
        }
        return out;
    }

    private static void waitForRows(ProductDetailActivity p, String first, int count) {
        // Checking the first serial as well as the size keeps a list that still shows an earlier
        // result of the same length from passing too soon.
        waitFor(() -> serials(p).size() == count && serials(p).get(0).equals(first));
    }

    /** The reply to the request just sent has come (every list in these tests is one page). */
    private static void waitForLastPage(ProductDetailActivity p) {
        // Even an empty result sets this footer text, so it marks a finished reply when no rows
        // come.
        waitFor(() -> text(p, R.id.tv_foot).equals("没有更多产品啦！"));
    }

    private static List<String> names(LinearLayout row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(text(row.getChildAt(i), R.id.txt_name));
        }
        return out;
    }

    private static List<String> names(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(text(grid.getAdapter().getView(i, null, grid), R.id.txt_name));
        }
        return out;
    }

    private static void tap(AdapterView<?> grid, int pos) {
        // A freshly built cell is clicked, with pos passed as both position and row id, so a
        // listener reading either gets the same value.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        settle();
    }

    /** Opens a filter popup and picks the entry showing value. */
    private static void filter(ProductDetailActivity p, int button, String value) {
        p.findViewById(button).performClick();
        // The popup is not a child of the activity's views, so it is found through the application
        // shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView grid = pop.getContentView().findViewById(R.id.gv_attrdetail);
        // The entry is found by its shown text, not its position. Picking it must close the popup.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (text(cell, R.id.tv_attr_value).equals(value)) {
                grid.performItemClick(cell, i, i);
                assertFalse(pop.isShowing());
                return;
            }
        }
        throw new AssertionError("no " + value);
    }

    private static List<Integer> storedBrandIds() {
        List<Integer> ids = new ArrayList<>();
        // The ids come in the order getBrandList returns them. The tests compare that order with
        // the order of adding, for example 1, 3, 2.
        for (BrandVO b : DatabaseHelper.getBrandList(DatabaseHelper.open(RuntimeEnvironment.getApplication()))) {
            ids.add(b.BrandId);
        }
        return ids;
    }

    /** Drags the list up by distance px and holds still before letting go, so it stops where the finger does. */
    private static void drag(ListView l, int distance) {
        // For example, distance 2000 gives 100 moves 20 px and 20 ms apart. The last move is at
        // 2000 ms and the up at 2200 ms at the same spot, so the speed at release is near zero.
        long t = SystemClock.uptimeMillis(), end = distance + 200;
        float x = l.getWidth() / 2f, y = l.getHeight() - 10;
        l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= distance / 20; i++) {
            l.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        l.dispatchTouchEvent(MotionEvent.obtain(t, t + end, MotionEvent.ACTION_UP, x, y - distance, 0));
        // The looper clock moves on by the same 2200 ms, so scroll callbacks and any page load
        // they start get to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(end));
    }

    private static boolean selected(LinearLayout brands, int i) {
        // A brand counts as chosen when its name view is in the selected state.
        return brands.getChildAt(i).findViewById(R.id.txt_name).isSelected();
    }

    /** A quick horizontal swipe across the screen at height y. */
    private static void fling(ProductDetailActivity p, float fromX, float toX, float y) {
        // Going from 280 to 40, the moves land at 232, 184, 136 and 88, 10 ms apart, with the up
        // at 40 after 50 ms. The events go to the activity, not to a view, so its own gesture
        // handling sees them.
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    @Test
    public void categoryShowsBrandsProductsPagesFiltersAndFlings() {
        // Category 0 is the first one Home lists.
        ProductDetailActivity p = openFromHome(0);
        waitForRows(p, "JX1001", 10);
        LinearLayout brands = p.findViewById(R.id.ll_brand);
        assertEquals(Arrays.asList("华驰", "德曼"), names(brands));
        // The first load stores exactly the brands it shows.
        assertEquals(Arrays.asList(1, 3), storedBrandIds());
        assertEquals("JX1010", serials(p).get(9));
        // Scrolling to the end loads page 2, the last one.
        ListView l = list(p);
        // 2000 px is enough to reach the end of a 10-row page, which asks for page 2.
        drag(l, 2000);
        waitForRows(p, "JX1001", 12);
        assertEquals("JX1012", serials(p).get(11));
        View footer = p.findViewById(R.id.tv_foot);
        assertEquals("没有更多产品啦！", ((TextView) footer).getText().toString());
        // The footer row is no product: tapping it opens nothing.
        drag(l, 2000);
        assertTrue(l.indexOfChild((View) footer.getParent()) >= 0);
        UserSteps.tap(l, l.getPositionForView(footer));
        assertEquals(null, shadowOf(p).getNextStartedActivity());
        // Filters: car type 华驰H5, year 2020款.
        filter(p, R.id.ll_cartype, "华驰H5");
        // A filter reloads from page 1, so 8 rows replace the 12, and they are not added to them.
        waitForRows(p, "JX1001", 8);
        filter(p, R.id.ll_year, "2020款");
        waitForRows(p, "JX1001", 4);
        assertEquals(Arrays.asList("JX1001", "JX1002", "JX1006", "JX1010"), serials(p));
        assertEquals("华驰H5", text(p, R.id.txt_cartype));
        assertEquals("2020款", text(p, R.id.txt_year));
        // A fling to the left selects the next brand; its products show, unfiltered.
        fling(p, 280, 40, 300);
        waitForRows(p, "JX1013", 2);
        assertTrue(selected(brands, 1));
        // Changing brand puts the car type label back to its name.
        assertEquals("车型", text(p, R.id.txt_cartype));
        // A row opens its part.
        UserSteps.tap(l, l.getHeaderViewsCount() + 1);
        Intent part = shadowOf(p).getNextStartedActivity();
        assertEquals(PartDetailMainActivity.class.getName(), part.getComponent().getClassName());
        assertEquals(14, part.getBundleExtra(ArgKey.SEARCH_KEY).getInt("productId"));
        assertEquals("JX1014", part.getBundleExtra(ArgKey.SEARCH_KEY).getString("serialNo"));
    }

    @Test
    public void customBrandsAddRemoveAndRefreshTheBrandRow() {
        ProductDetailActivity p = openFromHome(0);
        waitForRows(p, "JX1001", 10);
        // The settings icon starts CustomBrandActivity for a result, and the shadow keeps that
        // intent so the result can be delivered by hand later.
        p.findViewById(R.id.iv_setting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(CustomBrandActivity.class.getName(), started.intent.getComponent().getClassName());
        CustomBrandActivity c = Robolectric.buildActivity(CustomBrandActivity.class, started.intent).setup().get();
        LinearLayout countries = c.findViewById(R.id.ll_type);
        waitFor(() -> countries.getChildCount() == 8);
        List<String> shown = new ArrayList<>();
        // Only the even children are read as country names, so 8 children give 4 countries.
        for (int i = 0; i < 8; i += 2) {
            shown.add(((TextView) countries.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("中国", "德国", "日本", "其他"), shown);
        GridView all = c.findViewById(R.id.gv_allbrand), mine = c.findViewById(R.id.gv_mybrand);
        assertEquals(Arrays.asList("华驰", "远航"), names(all));
        assertEquals(Arrays.asList("华驰", "德曼"), names(mine));
        // 华驰 is already among the chosen brands, and its cell in the all-brand grid is drawn at
        // alpha 0.1.
        assertEquals(0.1f, all.getAdapter().getView(0, null, all).getAlpha(), 0.01f);
        tap(all, 1);
        assertEquals(Arrays.asList("华驰", "德曼", "远航"), names(mine));
        // Adding 远航 appends it to the screen and to the table alike.
        assertEquals(Arrays.asList(1, 3, 2), storedBrandIds());
        // Child 4 is the third country, and the all-brand grid switches to its brands.
        countries.getChildAt(4).performClick();
        assertEquals(Arrays.asList("樱田", "本岛"), names(all));
        // Removing 德曼, the second chosen brand, deletes id 3.
        tap(mine, 1);
        assertEquals(Arrays.asList("华驰", "远航"), names(mine));
        assertEquals(Arrays.asList(1, 2), storedBrandIds());

        c.findViewById(R.id.iv_back).performClick();
        assertTrue(c.isFinishing());
        assertEquals(1, shadowOf(c).getResultCode());
        // The two activities were built apart, so the finished screen's result is handed to the
        // product screen through its shadow.
        shadowOf(p).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The brand row is rebuilt from the table, not from the server.
        assertEquals(Arrays.asList("华驰", "远航"), names((LinearLayout) p.findViewById(R.id.ll_brand)));
    }

    private static String popupFirst(ProductDetailActivity p, int button, String all) {
        p.findViewById(button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = pop.getContentView().findViewById(R.id.gv_attrdetail);
        // Exactly one entry may carry the "all" text. Its position is returned so callers can
        // check that it is first.
        int alls = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            alls += text(grid.getAdapter().getView(i, null, grid), R.id.tv_attr_value).equals(all) ? 1 : 0;
        }
        assertEquals(all, 1, alls);
        String first = text(grid.getAdapter().getView(0, null, grid), R.id.tv_attr_value);
        // Dismissing keeps a later popup from being mistaken for this one.
        pop.dismiss();
        return first;
    }

    @Test
    public void filterRules() {
        ProductDetailActivity p = open("1");
        waitForRows(p, "JX1001", 10);
        // Every popup starts with its single "all" entry.
        assertEquals("全部厂家", popupFirst(p, R.id.ll_factory, "全部厂家"));
        assertEquals("全部排量", popupFirst(p, R.id.ll_vo, "全部排量"));
        // A filter picked while the next page loads reloads under the filter. The stub answers
        // one call at a time, so holding it keeps page 2 back until the pick.
        synchronized (server) {
            ListView l = list(p);
            // Half a height at a time until the last row shows. scrollListBy sends no change of
            // scroll state, so the idle state is sent by hand afterwards.
            while (l.getLastVisiblePosition() < l.getCount() - 1) {
                l.scrollListBy(l.getHeight() / 2);
                settle();
            }
            // The list stops at its end, as after a fling (a drag here upsets the next test's flings).
            ((AbsListView.OnScrollListener) p.findViewById(R.id.listview)).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            filter(p, R.id.ll_cartype, "华驰H3");
        }
        // 8 filtered rows, and not 12, mean the held page 2 was dropped for the filtered reload.
        waitForRows(p, "JX1001", 8);
        assertEquals("全部车型", popupFirst(p, R.id.ll_cartype, "全部车型"));
        // No product fits: an empty list that asks for no more.
        filter(p, R.id.ll_year, "2024款");
        waitForLastPage(p);
        assertTrue(serials(p).isEmpty());
        // "All" drops the filter and gives the label back.
        filter(p, R.id.ll_cartype, "全部车型");
        waitForRows(p, "JX1004", 4);
        assertEquals("车型", text(p, R.id.txt_cartype));
        assertEquals("2024款", text(p, R.id.txt_year));
    }

    @Test
    public void brandRules() {
        // This first screen stores 华驰 and 德曼, and the second screen then uses them.
        ProductDetailActivity first = open("1");
        waitForRows(first, "JX1001", 10);
        // Later screens keep the stored brands instead of the server's (cat 2 has 华驰, 远航, 樱田).
        ProductDetailActivity p = open("2");
        waitForRows(p, "KQ2001", 3);
        LinearLayout brands = p.findViewById(R.id.ll_brand);
        assertEquals(Arrays.asList("华驰", "德曼"), names(brands));
        assertEquals(Arrays.asList(1, 3), storedBrandIds());
        // Flings keep within the row, and only those starting below the top 150dp count.
        fling(p, 40, 280, 300);
        fling(p, 280, 40, 300);
        waitForLastPage(p);
        assertTrue(serials(p).isEmpty());
        assertTrue(selected(brands, 1));
        fling(p, 280, 40, 300);
        // This fling starts at y 100, inside the top band, and changes nothing.
        fling(p, 40, 280, 100);
        assertTrue(selected(brands, 1));
        // Tapping a brand selects it.
        brands.getChildAt(0).performClick();
        waitForRows(p, "KQ2001", 3);
        assertTrue(selected(brands, 0));
        assertFalse(selected(brands, 1));
        // Custom brands removed the selected brand: the first one left is selected and loaded.
        first.findViewById(R.id.iv_setting).performClick();
        // The removal is done straight in the table, as the settings screen would, before the
        // result code 1 arrives with no data.
        DatabaseHelper.deleteBrand(DatabaseHelper.open(p), "1");
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, 1, null);
        assertEquals(Arrays.asList("德曼"), names((LinearLayout) first.findViewById(R.id.ll_brand)));
        // The selected 华驰 is gone, so 德曼 is selected and its two products load.
        waitForRows(first, "JX1013", 2);
    }

    /** A category without brands, and brands chosen after a first load that failed. */
    @Test
    public void brandRowWithoutBrandsOrSelection() {
        ProductDetailActivity empty = open("99");
        waitForLastPage(empty);
        assertTrue(serials(empty).isEmpty());
        assertTrue(names((LinearLayout) empty.findViewById(R.id.ll_brand)).isEmpty());

        // The stub fails every call to this path until it is cleared, so the first product load
        // fails.
        server.failing.add("ProductApi/GetListProduct");
        ProductDetailActivity p = open("1");
        p.findViewById(R.id.iv_setting).performClick();
        Intent settings = shadowOf(p).getNextStartedActivityForResult().intent;
        BrandVO chosen = new BrandVO();
        chosen.BrandId = 3;
        chosen.Name = "德曼";
        DatabaseHelper.insertBrand(DatabaseHelper.open(p), chosen);
        // Cleared before the result, so the reload it starts succeeds.
        server.failing.clear();
        shadowOf(p).receiveResult(settings, 1, null);
        assertEquals(Arrays.asList("德曼"), names((LinearLayout) p.findViewById(R.id.ll_brand)));
        waitForRows(p, "JX1013", 2);
    }

    @Test
    public void customBrandRules() {
        // Built with no intent, as a bare settings screen.
        CustomBrandActivity c = Robolectric.buildActivity(CustomBrandActivity.class).setup().get();
        LinearLayout countries = c.findViewById(R.id.ll_type);
        waitFor(() -> countries.getChildCount() == 8);
        GridView all = c.findViewById(R.id.gv_allbrand), mine = c.findViewById(R.id.gv_mybrand);
        // No duplicates.
        tap(all, 0);
        // The second tap on the same brand adds nothing.
        tap(all, 0);
        assertEquals(Arrays.asList("华驰"), names(mine));
        // The last brand stays.
        tap(mine, 0);
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        // The refused removal leaves the table untouched.
        assertEquals(Arrays.asList(1), storedBrandIds());
        // At most MAX_MY_BRAND.
        tap(all, 1);
        // Countries at children 2, 4 and 6 each add their two brands. With 远航 that makes 8 brands,
        // ids 1 to 8.
        for (int i = 2; i < 8; i += 2) {
            countries.getChildAt(i).performClick();
            tap(all, 0);
            tap(all, 1);
        }
        assertEquals(Constants.MAX_MY_BRAND, names(mine).size());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), storedBrandIds());
        countries.getChildAt(0).performClick();
        // At the limit, even a tap on 远航, which is already chosen, brings the limit dialog, and
        // nothing is stored.
        tap(all, 1);
        assertEquals("添加达到上限", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_content));
        assertEquals(8, storedBrandIds().size());
        // A brand removed before the countries came.
        server.failing.add("ProductApi/GetCountryBrand");
        CustomBrandActivity early = Robolectric.buildActivity(CustomBrandActivity.class).setup().get();
        tap(early.findViewById(R.id.gv_mybrand), 0);
        // One second on the looper clock lets the removal and the failed request finish before the
        // table is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 8), storedBrandIds());
    }

    @Test
    public void databaseHelperKeepsBrandRows() {
        SQLiteDatabase db = DatabaseHelper.open(RuntimeEnvironment.getApplication());
        // freshState has emptied the table.
        assertTrue(DatabaseHelper.getBrandList(db).isEmpty());
        for (int id = 1; id <= 2; id++) {
            BrandVO b = new BrandVO();
            b.BrandId = id;
            b.Name = "品牌" + id;
            b.BrandImg = id + ".png";
            b.BrandAdImg = "ad" + id + ".png";
            DatabaseHelper.insertBrand(db, b);
        }
        // Ids are passed to isExisted and deleteBrand as strings.
        assertTrue(DatabaseHelper.isExisted(db, "2"));
        DatabaseHelper.deleteBrand(db, "1");
        assertFalse(DatabaseHelper.isExisted(db, "1"));
        // A closed connection is opened again, the rows kept.
        db.close();
        // open hands back a working connection after the close, and every field of row 2 survives.
        db = DatabaseHelper.open(RuntimeEnvironment.getApplication());
        List<BrandVO> rows = DatabaseHelper.getBrandList(db);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).BrandId);
        assertEquals("品牌2", rows.get(0).Name);
        assertEquals("2.png", rows.get(0).BrandImg);
        assertEquals("ad2.png", rows.get(0).BrandAdImg);
    }
}
