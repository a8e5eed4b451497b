/*
 * Hosts a navigation-drawer screen whose content area swaps among four fragments: home,
 * favourites, feedback and settings. initPageView looks up the views and the support fragment
 * manager, then builds the toolbar and the drawer header. initPageViewListener wires drawer menu
 * selection, and process shows the home fragment at start. Each fragment is created and added once
 * under a fixed tag, and later switches only hide and show the existing instances, so their state
 * stays alive. The four fragment fields are shared by the menu listener, hideFragments and
 * process, and the tags are how process recovers them after the screen is recreated.
 */
package com.dramedex.baoking.represention;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseActivity;
import com.dramedex.baoking.represention.fragment.FeedbackFragment;
import com.dramedex.baoking.represention.fragment.MainFragment;
import com.dramedex.baoking.represention.fragment.MyFaveFragment;
import com.dramedex.baoking.represention.fragment.SettingFragment;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;

public class MainContainerActivity extends BaoKingBaseActivity {

    private FrameLayout content_layout;
    private FragmentManager fragmentManager;
    /**
     * Each of the four fragment fields stays null until its page is first chosen or is recovered
     * by tag in process, so null here means the page has not been added yet.
     */
    private MainFragment mainFragment;
    private MyFaveFragment myFaveFragment;
    private SettingFragment settingFragment;
    private FeedbackFragment feedbackFragment;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private ImageView imageView;
    private TextView tv_bar_fragment_title, txt_username;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_main_container;
    }


    @Override
    protected void initPageView() {

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        // The menu listener and process both build transactions from this manager, so it must be
        // set here before either of them uses it.
        fragmentManager = this.getSupportFragmentManager();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        content_layout = (FrameLayout) findViewById(R.id.content_layout);

        initToolBar();
    }

    /**
     * Hooks the custom nav icon to the drawer toggle, makes the toolbar the action bar, and fills
     * the drawer header from stored login data; the header text is read once here and is not
     * refreshed anywhere else in this class.
     */
    @TargetApi(23)
    private void initToolBar() {
        ImageView navIcon = (ImageView) this.findViewById(R.id.iv_nav);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        tv_bar_fragment_title = (TextView) toolbar.findViewById(R.id.tv_bar_fragment_title);
        mDrawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        // Header index 0 is the navigation view's first header, and the avatar and username views
        // live inside it rather than in the activity layout.
        View headerView = mNavigationView.getHeaderView(0);
        imageView = (ImageView) headerView.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the stored Has_Login flag, which defaults to false, so a
                // missing value sends the user to the login screen.
                boolean hasLogin = SpUtil.getBooleanValue(Constants.Has_Login, false);
                if (hasLogin) {
                    startIActivity(MyInfoActivity.class);
                } else {
                    startIActivity(LoginActivity.class);
                }
            }
        });

        txt_username = (TextView) headerView.findViewById(R.id.txt_username);
        // Shows the stored mobile number, or an empty label when none was saved; clicking the
        // label opens the profile screen whether or not the user is logged in.
        String mobile = SpUtil.getStringValue(Constants.User_Mobile, "");
        txt_username.setText(mobile);
        txt_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIActivity(MyInfoActivity.class);
            }
        });


    }

    /**
     * Flips the left drawer while honouring its lock mode: a visible drawer closes unless it is
     * locked open, and otherwise it opens unless it is locked closed. Example: a visible drawer in
     * LOCK_MODE_LOCKED_OPEN fails the first test and passes the second, so openDrawer runs and the
     * drawer stays open.
     */
    private void toggle() {
        int drawerLockMode = mDrawerLayout.getDrawerLockMode(GravityCompat.START);
        if (mDrawerLayout.isDrawerVisible(GravityCompat.START)
                && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void initPageViewListener() {
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // One transaction carries both the hide-all step and the show or add of the chosen
                // page, so the swap is committed as a single change.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                item.setChecked(true);
                // For an id that matches none of the four branches, every page stays hidden and
                // the commit still happens, which leaves the content area empty.
                if (id == R.id.nav_mainHome) {
                    if (mainFragment == null) {
                        mainFragment = new MainFragment();
                        // This tag must match the one looked up in process, or a recreated screen
                        // would add a second copy of the page.
                        transaction.add(R.id.content_layout, mainFragment, "MainFragment");
                    } else {
                        transaction.show(mainFragment);
                    }
                    tv_bar_fragment_title.setText(getResources().getString(R.string.app_name));

                } else if (id == R.id.nav_shouCang) {
                    if (myFaveFragment == null) {
                        myFaveFragment = new MyFaveFragment();
                        transaction.add(R.id.content_layout, myFaveFragment, "MyFaveFragment");
                    } else {
                        transaction.show(myFaveFragment);
                    }
                    tv_bar_fragment_title.setText(getResources().getString(R.string.my_fave_title));

                } else if (id == R.id.nav_fanKui) {
                    if (feedbackFragment == null) {
                        feedbackFragment = new FeedbackFragment();
                        transaction.add(R.id.content_layout, feedbackFragment, "FeedbackFragment");
                    } else {
                        transaction.show(feedbackFragment);
                    }
                    tv_bar_fragment_title.setText(getResources().getString(R.string.feedback_title));

                } else if (id == R.id.nav_setting) {
                    if (settingFragment == null) {
                        settingFragment = new SettingFragment();
                        transaction.add(R.id.content_layout, settingFragment, "SettingFragment");
                    } else {
                        transaction.show(settingFragment);
                    }
                    tv_bar_fragment_title.setText(getResources().getString(R.string.setting_title));
                }

                transaction.commit();
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }

        });
    }

    /**
     * Queues a hide for each fragment already created and skips null fields, because those pages
     * were never added. Callers then show or add exactly one page in the same transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (settingFragment != null) {
            transaction.hide(settingFragment);
        }
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (feedbackFragment != null) {
            transaction.hide(feedbackFragment);
        }
        if (myFaveFragment != null) {
            transaction.hide(myFaveFragment);
        }
    }

    /**
     * Makes the home fragment the first one shown. Fragments that a recreated screen got back
     * from the fragment manager are taken up again and hidden, so none is added twice.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        // A lookup by tag returns the fragment that the fragment manager restored after
        // recreation, or null on a fresh start, so the fields point at the live instances instead
        // of new ones.
        mainFragment = (MainFragment) fragmentManager.findFragmentByTag("MainFragment");
        myFaveFragment = (MyFaveFragment) fragmentManager.findFragmentByTag("MyFaveFragment");
        feedbackFragment = (FeedbackFragment) fragmentManager.findFragmentByTag("FeedbackFragment");
        settingFragment = (SettingFragment) fragmentManager.findFragmentByTag("SettingFragment");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every recovered fragment first means only the home page ends up visible, even if
        // another page was showing before recreation.
        hideFragments(transaction);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            transaction.add(R.id.content_layout, mainFragment, "MainFragment");
        } else {
            transaction.show(mainFragment);
        }
        transaction.commit();

    }
}
