/*
 * Shows an auto-advancing banner of AdvVo items with one indicator dot per item. refreshData
 * installs the adapter, rebuilds the dots, jumps to position size*100 and schedules timerRunnable.
 * The runnable sends a message whose arg1 is the next position, and the handler moves the
 * ViewPager there. Every page selection, manual or automatic, records the position, lights dot
 * position mod size and reschedules the runnable, which keeps the cycle going. removeCallback
 * cancels a pending advance.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.BannerViewPagerAdapterPhone;
import com.dramedex.baoking.model.AdvVo;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/** 轮播广告头部视图
 */
public class HeaderViewPhone extends LinearLayout {

    public static final String CAROUSEL_TYPE = "Carousel";
    private int CATEGORY_HEIGHT = 0;

    private Context mContext;
    private Handler mHandler;
    private View view;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private int currentPagerPos = 0;
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private List<AdvVo> carouselItems;

    BannerViewPagerAdapterPhone baAdapterPhone;

    public HeaderViewPhone(Context context, List<AdvVo> carouselItems) {
        super(context);
        this.carouselItems = carouselItems;
        this.mContext = context;
        // This is computed before initView, which uses it as the banner height; 120dp is 360px at
        // density 3.
        CATEGORY_HEIGHT = DeviceUtil.dip2px(mContext, 120);
        initView();
        addView(view);
    }

    private void initView() {

        view = LayoutInflater.from(mContext).inflate(R.layout.header_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CATEGORY_HEIGHT));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(false);
        viewPager.requestFocus();
        // The handler is created on the constructing thread's looper, normally the UI thread, so
        // setCurrentItem runs where views may be changed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                viewPager.setCurrentItem(msg.arg1);
            }
        };
    }


    /**
     * Call this when the banner is hidden or destroyed so that no queued advance fires afterwards.
     */
    public void removeCallback(){
        if(mHandler!=null){
            mHandler.removeCallbacks(timerRunnable);
        }
    }


    //轮播定时器
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty list posts nothing, so nothing reschedules the runnable and the carousel
            // stays still.
            if (carouselItems.size()>0) {
                // The handler reads only arg1; the what value 1 is not checked.
                mHandler.sendMessage(mHandler.obtainMessage(1, currentPagerPos + 1, 0));
            }
        }
    };

    public void postDelay() {
        if (mHandler != null) {
            mHandler.postDelayed(timerRunnable, Constants.carouselRotateSec * 1000);
        }
    }


    public void refreshData(List<AdvVo> list) {
        carouselItems = list;
        // With 4 items the start is 400, and 400 % 4 = 0, so the first dot lit below matches this
        // page.
        currentPagerPos = carouselItems.size()*100;
        baAdapterPhone = new BannerViewPagerAdapterPhone(mContext, carouselItems);
        viewPager.setAdapter(baAdapterPhone);
        // Old dots are removed first, so a repeated refresh shows exactly one dot per item.
        indicatorLayout.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < carouselItems.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams dot_lp = new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, 8), DeviceUtil.dip2px(mContext, 8));
            dot_lp.rightMargin = DeviceUtil.dip2px(mContext, 5);
            imageView.setLayoutParams(dot_lp);
            if (i == 0) {
                imageView.setImageResource(R.drawable.indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected);
            }
            imageViews.add(imageView);
            indicatorLayout.addView(imageView);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPagerPos = position;
                for (int i = 0; i < imageViews.size(); i++) {
                    // This maps the large pager position back to a dot: position 402 with 4 dots
                    // lights dot 2.
                    if (position % imageViews.size() == i) {
                        imageViews.get(i).setImageResource(R.drawable.indicator_selected);
                    } else {
                        imageViews.get(i).setImageResource(R.drawable.indicator_unselected);
                    }
                }
                // Restarting the delay on each selection means a manual swipe postpones the next
                // automatic move; the delay here is a fixed 6000 ms, not carouselRotateSec.
                mHandler.removeCallbacks(timerRunnable);
                mHandler.postDelayed(timerRunnable, 6000L);


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        viewPager.setCurrentItem(currentPagerPos);
        // Removing before posting keeps at most one advance queued.
        mHandler.removeCallbacks(timerRunnable);
        mHandler.postDelayed(timerRunnable, Constants.carouselRotateSec * 1000);
    }
}
