/*
 * Shows the about-us screen: two tabs that switch between a left and a right panel, a block of
 * company details filled from a default CustomerInfo, and handlers that open the dialer. onCreate
 * binds the views, selects tab 0 and fills the details before attaching the tab listeners, so tab
 * 1 starts styled as selected. The like and share icons from the base action bar are hidden here.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.model.CustomerInfo;
import com.dramedex.baoking.utility.Utility;
import com.dramedex.baoking.utility.sharepreference.AppSharePreference;

public class AboutActivity extends BaoKingBaseWithActionBarActivity {
    private static final String TAG = AboutActivity.class.getSimpleName();
    private LinearLayout ll_left, ll_right;
    private TextView tab_text_1, tab_text_3;
    private TextView tv_customer_name, tv_customer_title, tv_customer_phone, tv_customer_email,
            tv_customer_address, tv_customer_description;
    private Button btn_submit;
    private AppSharePreference sharedPrefs;
    /**
     * Index last passed to setTabSelected: 0 for the first tab, 2 for the second; this class sets
     * no other value.
     */
    private int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        iv_like.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        setActionBarTitle(getResources().getString(R.string.about_us_title));
        sharedPrefs = AppSharePreference.getPrefs(mContext);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        tab_text_1 = (TextView) findViewById(R.id.tab_text_1);
        tab_text_3 = (TextView) findViewById(R.id.tab_text_3);
        tv_customer_description = (TextView) findViewById(R.id.tv_customer_description);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_title = (TextView) findViewById(R.id.tv_customer_title);
        tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
        tv_customer_email = (TextView) findViewById(R.id.tv_customer_email);
        tv_customer_address = (TextView) findViewById(R.id.tv_customer_address);
        // Styles tab 1 as selected; panel visibility stays as the layout sets it until a tab is
        // tapped.
        setTabSelected(0);
        initialCustomerInfo();
        tab_text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(0);
                // setTabSelected only restyles the tabs. Each listener toggles the two panels
                // itself, and the two must stay in step.
                ll_right.setVisibility(View.GONE);
                ll_left.setVisibility(View.VISIBLE);
            }
        });
        tab_text_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(2);
                ll_right.setVisibility(View.VISIBLE);
                ll_left.setVisibility(View.GONE);
            }
        });

    }

    private void initialCustomerInfo() {
        // Every field comes from a freshly constructed CustomerInfo, so the text shown is whatever
        // its defaults hold.
        final CustomerInfo customerInfo = new CustomerInfo();
        tv_customer_name.setText(customerInfo.name);
        tv_customer_description.setText(customerInfo.description);
        // The title view shows the name as well, not a separate title field.
        tv_customer_title.setText(customerInfo.name);
        tv_customer_phone.setText(customerInfo.phone);
        // Phone and address get their text but are hidden, so nothing of them shows on screen.
        tv_customer_phone.setVisibility(View.GONE);
        // An email without '@' is hidden rather than shown; email must be non-null here or
        // contains throws.
        if (customerInfo.email.contains("@")) {
            tv_customer_email.setText(customerInfo.email);
        } else {
            tv_customer_email.setVisibility(View.GONE);
        }
        tv_customer_address.setText(customerInfo.address);
        tv_customer_address.setVisibility(View.GONE);
        // The listener dials the same phone value the view holds.
        tv_customer_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openDialActivity(mContext, customerInfo.phone);
            }
        });


    }


    /**
     * 跳转到拨号界面
     */
    public void callUs(View v) {
        // These handlers are public and take one View, the signature a layout onClick attribute
        // needs; nothing in this class attaches them. Each opens the dialer with its own fixed
        // number.
        Utility.openDialActivity(mContext, "0000-00000000");
    }  public void callUs2(View v) {
        Utility.openDialActivity(mContext, "13800000000");
    } public void callUs3(View v) {
        Utility.openDialActivity(mContext, "13900000000");
    }

    private void setTabSelected(int index) {
        currentTab = index;
        // Only 0 and 2 restyle the tabs; any other index just records currentTab. The two cases
        // mirror each other: the selected tab gets the selected background and white text, the
        // other its org background and the action_bar colour.
        switch (index) {
            case 0:
                tab_text_1.setBackgroundResource(R.drawable.shape_search_btn_selected_left);
                tab_text_3.setBackgroundResource(R.drawable.shape_search_btn_org_right);
                tab_text_1.setTextColor(getResources().getColor(R.color.white));
                tab_text_3.setTextColor(getResources().getColor(R.color.action_bar));
                break;
            case 2:
                tab_text_1.setBackgroundResource(R.drawable.shape_search_btn_org_left);
                tab_text_3.setBackgroundResource(R.drawable.shape_search_btn_selected_right);
                tab_text_1.setTextColor(getResources().getColor(R.color.action_bar));
                tab_text_3.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

}
