package com.dramedex.baoking.widgate.swipmenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One menu button: background, width in pixels, optional title (size in sp) and icon.
 */
public class SwipeMenuItem {

	private Context context;
	private Drawable background;
	private int width;
	private String title;
	private int titleSize = 16;
	private int titleColor = Color.WHITE;
	private int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/**
	 * Takes a drawable or a colour resource id.
	 */
	public void setBackground(int resId) {
		this.background = context.getResources().getDrawable(resId);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public Drawable getBackground() {
		return background;
	}

	public int getWidth() {
		return width;
	}

	public String getTitle() {
		return title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public int getIcon() {
		return icon;
	}
}
