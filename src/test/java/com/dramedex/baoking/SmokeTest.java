package com.dramedex.baoking;

import android.widget.ListView;

import com.dramedex.baoking.represention.MainContainerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class SmokeTest extends AppTestBase {
    @Test
    public void home() {
        MainContainerActivity a = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        System.out.println("rows " + list.getAdapter().getCount());
    }
}
