/*
 * Declares one callback, create, that is handed a SwipeMenu to act on.
 */
package com.dramedex.baoking.widgate.swipmenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);
}
