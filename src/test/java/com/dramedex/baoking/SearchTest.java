/*
 * Drives the search screen under Robolectric through the shared UserSteps helpers: typing and
 * searching, paging with a failed page, opening a result, and the history tab, whose keywords are
 * stored through SpUtil under HISTORY_KEY. The first test follows one path from the home page; the
 * second checks how history keeps order, skips repeats and empties. Every search goes through the
 * private search helper, which waits on the row count, so each expected count is tied to the
 * server's data, and history() reads the stored comma-joined keywords that the assertions compare.
 */
package com.dramedex.baoking;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dramedex.baoking.represention.SearchActivity;
import com.dramedex.baoking.utility.SpKeys;
import com.dramedex.baoking.utility.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;

public class SearchTest extends AppTestBase {

    /** Types a keyword, presses search and waits for the given number of result rows. */
    private static ListView search(SearchActivity s, String keyword, int expected) {
        ((EditText) s.findViewById(R.id.et_search)).setText(keyword);
        // The button is found by its exact label; clickText asserts that the click was handled and
        // settles the looper.
        clickText(s, "搜索");
        ListView results = s.findViewById(R.id.xlv_search_product_list);
        // A wrong expected count makes this wait time out, and rows() leaves header and footer
        // rows out of the count.
        waitFor(() -> rows(results) == expected);
        // Lets the list lay out its rows so that text(list, position, id) can read them as
        // children.
        settle();
        return results;
    }

    private static String history() {
        // With nothing stored yet, this gives an empty string, which the first assertions depend
        // on.
        return SpUtil.getStringValue(SpKeys.HISTORY_KEY, "");
    }

    /** Keyword search with load-more, a result opening its part, the empty-keyword toast, cancel, and the history tab. */
    @Test
    public void searchPagesAndRerunsHistory() {
        SearchActivity s = fromHome(R.id.rl_search_title, SearchActivity.class);
        clickText(s, "搜索");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        // Searching with an empty field only shows the toast and stores no keyword.
        assertEquals("", history());

        ListView results = search(s, "jx10", 10);
        assertEquals("JX1001", text(results, 1, R.id.txt_type));
        // A failed page: a toast, and the next load-more asks for that page again.
        server.failing.add("ProductApi/GetProductInfoByKeyword");
        // Selecting the second-last item reaches the end of the list, which asks for page 2.
        scrollToEnd(results);
        waitFor(() -> "查询有误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        server.failing.clear();
        // Going back to the top first makes the next scrollToEnd a new scroll to the end, so page
        // 2 is asked for again.
        results.setSelection(0);
        settle();
        scrollToEnd(results);
        // 14 rows are the 10 from page 1 plus the 4 that the retried page 2 adds.
        waitFor(() -> rows(results) == 14);
        // Matching ignores case: the keyword is lower case, while the opened part shows its OEM as
        // 17801-44B.
        ListView one = search(s, "17801-44b", 1);
        assertEquals("KQ2002", text(one, 1, R.id.txt_type));
        tap(one, 1);
        assertEquals("KQ2002 17801-44B", openedPart());
        // History keeps keywords as typed, joined by commas in search order; the empty search
        // added nothing.
        assertEquals("jx10,17801-44b", history());
        // '清空' empties only the input field; both keywords are still in history afterwards.
        clickText(s, "清空");
        assertEquals("", ((EditText) s.findViewById(R.id.et_search)).getText().toString());

        // A new activity reads the history from preferences, so the entries outlive the screen
        // that stored them.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = again.findViewById(R.id.smlv_history);
        ListView found = again.findViewById(R.id.xlv_search_product_list);
        again.findViewById(R.id.tv_search_history).performClick();
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
        assertEquals("jx10", text(list, 0, R.id.tv_keyword));
        assertEquals("17801-44b", text(list, 1, R.id.tv_keyword));
        // swipe shows the row's menu and returns its first item; clicking it deletes the entry at
        // position 0, 'jx10'.
        swipe(list, 0).performClick();
        settle();
        assertEquals("17801-44b", history());
        assertEquals(1, list.getCount());

        // Tapping an entry runs that keyword again and switches back to the results list.
        tap(list, 0);
        waitFor(() -> rows(found) == 1);
        settle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("KQ2002", text(found, 1, R.id.txt_type));
        again.findViewById(R.id.tv_search_result).performClick();
        assertEquals(View.VISIBLE, found.getVisibility());
    }

    /**
     * History rules: keywords kept in the order first searched; a keyword already held as an entry
     * is not added again, one that is only part of an entry is; deleting the last entry hides the
     * list.
     */
    @Test
    public void historyOrderDuplicatesAndDeletion() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(s, "jx10", 10);
        search(s, "kq20", 7);
        search(s, "jx10", 10);
        search(s, "jx", 10);
        // The second 'jx10' is not stored again, but 'jx' is, although it is part of 'jx10': only
        // whole entries count as repeats.
        assertEquals("jx10,kq20,jx", history());

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        again.findViewById(R.id.tv_search_history).performClick();
        settle();
        ListView list = again.findViewById(R.id.smlv_history);
        assertEquals(3, list.getCount());
        // Deleting position 1 removes 'kq20'.
        swipe(list, 1).performClick();
        settle();
        assertEquals("jx10,jx", history());
        swipe(list, 1).performClick();
        settle();
        swipe(list, 0).performClick();
        // No settle ran after the last deletion, so the stored history and the list's visibility
        // change at once.
        assertEquals("", history());
        assertEquals(View.GONE, list.getVisibility());
    }
}
