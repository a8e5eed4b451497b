/*
 * Shows a grid of AttrDetailVO items in a popup anchored at the bottom of the screen and hands the
 * tapped item to a listener. The constructor builds the grid, sizes the window to full width and a
 * third of the screen height, and arranges for outside touches to close it. showPopupWindow
 * toggles the popup: when hidden, it dims the host window to half opacity and shows the popup;
 * when showing, it dismisses it. The dismiss listener sets the alpha back to 1, so every dim is
 * undone on close.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.AttrDetailAdapter;
import com.dramedex.baoking.model.AttrDetailVO;

import java.util.ArrayList;

public class CustomPopupWindow extends PopupWindow {

	private Activity context;
	private View contentView;
	private ArrayList<AttrDetailVO> items;
	private OnItemClick onItemClick;

	@SuppressWarnings("deprecation")
	public CustomPopupWindow(final Activity context, ArrayList<AttrDetailVO> items) {
        this.context = context;
        this.items = items;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the XML root's layout attributes are ignored, and the size set below
        // governs the window instead.
        contentView = inflater.inflate(R.layout.custom_popup, null);

        setContentView(contentView);

        // This runs after context and items are stored, since the adapter and the click handler
        // use both.
        initGridView(contentView);
        
      //获取默认显示屏
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        //获取Display的大小
        display.getSize(size);
        int width = size.x; //Point对象成员属性x
        // The popup height is one third of this, so a 1080x1920 display gives a 1080x640 popup.
        int height = size.y;//point对象成员属性y
        Log.v("zxy", "width="+ width + ",height="+ height );//打印结果
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(height / 3);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // This lets the popup extend past the screen edges instead of being pushed inside them.
        this.setClippingEnabled(false);
        // 设置背景，点back或外部可消失
        this.setBackgroundDrawable(new BitmapDrawable() );
      //设置窗体消失时，背景色
        this.setOnDismissListener(new PopupWindow.OnDismissListener(){
              // Every dismiss restores full opacity; showPopupWindow dims the window each time
              // it shows the popup.
              @Override
              public void onDismiss() {
                  //获取窗体属性
                  WindowManager.LayoutParams params=context.getWindow().getAttributes();
                  //设置窗体透明度
                  params.alpha=1.0f;
                  //设置属性给窗体
                  context.getWindow().setAttributes(params);
              } 
          });
        
        // Only ACTION_OUTSIDE is consumed, and it dismisses the popup; other events return false
        // and get normal handling.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE:
                	dismiss();
                    flag = true;
                    break;
                default:
                    break;
                }
                return flag;
            }
        });
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.DialogAnimation);
    }

	private void initGridView(View contentView) {
		GridView gridView = (GridView) contentView.findViewById(R.id.gv_attrdetail);
		AttrDetailAdapter attrDetailAdapter = new AttrDetailAdapter(context, items);
		gridView.setAdapter(attrDetailAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps do nothing until a listener is set; position indexes items directly because
				// the adapter wraps the same list.
				if (onItemClick != null) {
					onItemClick.onClick(items.get(position));
				}
			}
		});
	}
	
	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public interface OnItemClick {
		void onClick(AttrDetailVO attr);
	}

	/**
	 * A second call while the popup is showing closes it, so one button can both open and close
	 * the popup.
	 */
	public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            //获取窗体属性
            final WindowManager.LayoutParams params=context.getWindow().getAttributes();
            //设置窗体透明度
            params.alpha=0.5f;
            //设置属性给窗体
            context.getWindow().setAttributes(params);
            // 从底部显示popupwindow
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
