package com.dramedex.baoking;

import android.view.View;
import android.widget.ListView;

import com.dramedex.baoking.represention.ChangeUpdateActivity;
import com.dramedex.baoking.represention.NewPublishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ListsTest extends AppTestBase {

    /** New products come in pages of 10; load-more brings the last 3; a tap opens the part. */
    @Test
    public void newProductsPageAndOpen() {
        ListView list = fromHome(R.id.tv_publish, NewPublishActivity.class).findViewById(R.id.xl_publish_new);
        waitFor(() -> rows(list) > 0);
        settle();
        assertEquals(10, rows(list));
        assertEquals("JX1001", text(list, 1, R.id.tv_product_code));
        assertEquals("发布时间：2026-05-26", text(list, 1, R.id.tv_publish_date));

        // A failed page: a toast, the footer stops loading, and the next load-more asks for that page again.
        server.failing.add("ProductApi/GetListNewProductInfo");
        scrollToEnd(list);
        waitFor(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(list, "正在加载..."));
        server.failing.clear();
        list.setSelection(0);
        settle();
        scrollToEnd(list);
        waitFor(() -> rows(list) == 13);
        list.setSelection(0);
        settle();
        tap(list, 1);
        assertEquals("JX1001 15208-37A", openedPart());
    }

    /** Whether the list shows a view with exactly this text. */
    private static boolean shown(ListView list, String label) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Discarded and replacement parts: each row pairs the replacement and the discarded number; load-more pages; each half opens the part under its number. */
    @Test
    public void discardedAndReplacementPageAndOpen() {
        ChangeUpdateActivity screen = fromHome(R.id.tv_old_change, ChangeUpdateActivity.class);
        ListView list = screen.findViewById(R.id.xlv_change_update);
        waitFor(() -> rows(list) > 0);
        settle();
        assertEquals(10, rows(list));
        assertEquals("JX1002", text(list, 1, R.id.tv_new_pro_code));
        assertEquals("JX0902", text(list, 1, R.id.tv_org_pro_code));

        scrollToEnd(list);
        waitFor(() -> rows(list) == 13);

        list.setSelection(0);
        settle();
        list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.ll_change_update_new).performClick();
        assertEquals("JX1002 15208-44B", openedPart());
        list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.ll_change_update_org).performClick();
        assertEquals("JX0902 15208-44B", openedPart());
    }
}
