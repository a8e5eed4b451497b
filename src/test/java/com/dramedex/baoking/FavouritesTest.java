/*
 * Checks the Favourites screen from the drawer. It first adds two favourites for a newly logged-in
 * user through FavProxy directly, then cancels one with a swipe and opens the other's part.
 */
package com.dramedex.baoking;

import android.widget.ListView;
import android.widget.TextView;

import com.dramedex.baoking.bean.AddFavEntity;
import com.dramedex.baoking.proxy.FavProxy;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;

import org.junit.Test;

import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouritesTest extends AppTestBase {

    private static void addFav(int productId) {
        AddFavEntity.AddFavRequestBody body = new AddFavEntity.AddFavRequestBody();
        body.ProductId = productId;
        Reply reply = new Reply();
        // The user id is read from SpUtil, with 0 if none is stored. The Reply is filled by the
        // proxy's callback, so the wait turns the looper until it is done.
        FavProxy.getInstance().AddFav(body, SpUtil.getIntValue(Constants.User_LOGIN_ID, 0), reply);
        waitFor(() -> reply.done);
        // A reply that arrives but reports failure still fails the test here.
        assertTrue(((AddFavEntity.AddFavResponseBody) reply.data).IsSucc);
    }

    /** The drawer's Favourites lists the user's favourites; swipe cancels one; a tap opens the part. */
    @Test
    public void favouritesListCancelsAndOpens() {
        loginNewUser("13766000013");
        addFav(3);
        addFav(15);
        ListView list = drawerTo(R.id.nav_shouCang).findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 2);
        // The count can change before the rows are laid out, so the list settles before its rows
        // are read.
        settle();
        assertEquals("JX1003", text(list, 0, R.id.tv_serial_no));
        assertEquals("KQ2001", text(list, 1, R.id.tv_serial_no));

        // The swipe shows the row's hidden cancel button, which is returned.
        TextView cancel = swipe(list, 0);
        assertEquals("取消收藏", cancel.getText().toString());
        cancel.performClick();
        waitFor(() -> list.getCount() == 1);
        settle();
        assertEquals("KQ2001", text(list, 0, R.id.tv_serial_no));

        tap(list, 0);
        // openedPart gives the serial and the name of the part screen that was started.
        assertEquals("KQ2001 17801-37A", openedPart());
    }
}
