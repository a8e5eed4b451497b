package com.dramedex.baoking.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramedex.baoking.R;

/**
 * Puts the app's own bar (back, title, share, like) above the content given to setContentView.
 * The share and like icons show unless a screen hides them.
 */
public class BaseActionBarActivity extends AppCompatActivity {
    protected ImageView iv_like;
    protected ImageView iv_share;
    private TextView tv_action_bar_title;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_action_bar);
        ViewGroup content = (ViewGroup) findViewById(R.id.fl_base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        tv_action_bar_title = (TextView) findViewById(R.id.tv_action_bar_title);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setActionBarTitle(String title) {
        tv_action_bar_title.setText(title);
    }
}
