/*
 * Shows one news item passed in the intent: a serialized NewsVO is read from the "NWES_DETAILS"
 * bundle under BUNDLE_TITLE, then its poster image, title, date and HTML-rendered content fill the
 * views.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.model.NewsVO;
import com.dramedex.baoking.utility.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsDetailActivity extends BaoKingBaseWithActionBarActivity {

	/**
	 * Key inside the "NWES_DETAILS" bundle under which the caller stores the serialized NewsVO.
	 */
	public final static String BUNDLE_TITLE = "TITLE";
	private TextView tv_new_title, tv_new_date, tv_news_detail;
	private ImageView iv_poster;
	private NewsVO newsVO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		setActionBarTitle("资讯");
		tv_new_title = (TextView) findViewById(R.id.tv_new_title);
		tv_new_date = (TextView) findViewById(R.id.tv_new_date);
		tv_news_detail = (TextView) findViewById(R.id.tv_news_detail);
		iv_poster = (ImageView) findViewById(R.id.iv_poster);
		iv_share.setVisibility(View.GONE);
		iv_like.setVisibility(View.GONE);
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getBundleExtra("NWES_DETAILS");
			newsVO = (NewsVO) bundle.getSerializable(BUNDLE_TITLE);
			ImageLoader.getInstance().displayImage(newsVO.ContenImgUrl, iv_poster, Constants.options);
			// "\r\n" is replaced before "\n", so each Windows line break becomes one <br> and does
			// not leave a stray "\r". Null content renders as empty text.
			tv_news_detail.setText(Html.fromHtml(newsVO.Content != null ? newsVO.Content.replaceAll("\r\n", "<br>")
					.replaceAll("\n", "<br>") : ""));
			tv_new_title.setText(newsVO.Title);
			tv_new_date.setText(newsVO.OnDate);
		}
	}
}
