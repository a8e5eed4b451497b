package com.dramedex.baoking.widgate.swipmenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons one row reveals when swiped, in the order they were added.
 */
public class SwipeMenu {

	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
