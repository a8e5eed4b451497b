/*
 * Shows a centered message dialog. A constructor must fix its text, button labels, button-row
 * visibility and listener before the first show, because onCreate builds the views from those
 * fields in initUI. Each showdialog variant sets the window animation, centered gravity and
 * transparent background, then shows the dialog. Methods that touch views, such as showProgress,
 * setProgress or setRightBtn, need the views built by that first show. Left, right and close
 * clicks go to the listener, if one is set, as BTN_ constants, and the dialog then cancels unless
 * the right button was pressed with rightCancel false.
 */
package com.dramedex.baoking.commonfeature.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramedex.baoking.R;

/**
 * <p>
 * 系统提示信息对话框
 * <p>
 */
public class MyShowInfoDialog extends Dialog implements View.OnClickListener {

	private Context mContext;

	/**
	 * Visibility given to the button row; left at GONE, the row is hidden and the close button
	 * stays shown.
	 */
	private int vis = View.GONE;

	/**
	 * Rendered as HTML after each newline becomes <br>.
	 */
	private String content = "";
	/**
	 * Rendered like content, except that "##" also counts as a line break.
	 */
	private String desc = "";

	private Activity activity;

	private String strLeftBtn;

	private String strRightBtn;

	/**
	 * The value "2" hides the left button and shows the right one, whatever the labels say.
	 */
	private String type;

	private TextView tv_dialog_content;

	private TextView tv_desc;

	private TextView percentTV;
	private Button btn_dialog_left;

	private LinearLayout progressBarLayout;
	private ProgressBar progressBar;

	private Button btn_dialog_right;

	private ImageButton imgbtn_guanbi;

	private LinearLayout ll_dialog_btn;

	private TextView tv_line;

	/**
	 * Read by initUI, so a gravity set by showdialog(int) before the first show still reaches the
	 * content text.
	 */
	private int contentGravity = Gravity.CENTER;

	private ShowInfoDialogListener listener;

	/**
	 * When false, the right button reports its click and the dialog stays open.
	 */
	private boolean rightCancel = true;

	public MyShowInfoDialog(Activity activity) {
		super(activity, R.style.MessageBox);
		this.activity = activity;
	}

	/**
	 * Stores the Context in mContext and leaves activity unset, as does the constructor that
	 * delegates here.
	 */
	public MyShowInfoDialog(Context context) {
		super(context, R.style.MessageBox);
		mContext = context;
	}

	/**
	 * Uses a view built in onCreate, so the dialog must have been shown at least once.
	 */
	public void setCloseBtnGone() {
		imgbtn_guanbi.setVisibility(View.INVISIBLE);
	}

	public MyShowInfoDialog(Activity activity, int vis, String content, String strLeft, String strRight) {
		this(activity);

		this.activity = activity;
		this.vis = vis;
		this.content = content;
		this.strLeftBtn = strLeft;
		this.strRightBtn = strRight;
	}
	public MyShowInfoDialog(Activity activity,ShowInfoDialogListener listener, int vis, String content, String strLeft,
			String strRight,String desc) {
		this(activity);

		this.activity = activity;
		this.listener = listener;
		this.vis = vis;
		this.desc=desc;
		this.content = content;
		this.strLeftBtn = strLeft;
		this.strRightBtn = strRight;
	}


	public MyShowInfoDialog(Activity activity, ShowInfoDialogListener listener, int vis, String content, String strLeft,
			String strRight) {
		this(activity);

		this.activity = activity;
		this.listener = listener;
		this.vis = vis;
		this.content = content;
		this.strLeftBtn = strLeft;
		this.strRightBtn = strRight;
	}

	/**
	 * The left label is set to empty, so with vis VISIBLE initUI hides the left button and only
	 * the right one shows.
	 */
	public MyShowInfoDialog(Activity activity, ShowInfoDialogListener listener, int vis, String content, String strRight) {
		this(activity);

		this.activity = activity;
		this.listener = listener;
		this.vis = vis;
		this.content = content;
		this.strLeftBtn = "";
		this.strRightBtn = strRight;
	}

	/**
	 * The only constructor that sets type.
	 */
	public MyShowInfoDialog(Context context, ShowInfoDialogListener listener, int vis, String content, String strLeft,
			String strRight, String type) {
		this(context);

		this.listener = listener;
		this.vis = vis;
		this.content = content;
		this.strLeftBtn = strLeft;
		this.strRightBtn = strRight;
		this.type = type;
	}

	/**
	 * The first show() runs onCreate, which builds the views from the constructor fields.
	 */
	public void showdialog() {

		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		show();
	}

	/**
	 * The gravity is stored before show() so that onCreate applies it when the views are built;
	 * views built by an earlier show take it at once.
	 */
	public void showdialog(int gravity) {
		this.contentGravity = gravity;
		if (tv_dialog_content != null) {
			setContentGravity(gravity);
		}
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Showing is skipped while the owning activity is finishing.
		if(!activity.isFinishing()){
			show();
		}

	}

	public void showdialogWithoutClose() {
		showdialog();
		// Runs after showdialog so the close button built by onCreate can be hidden; INVISIBLE
		// keeps its layout space.
		if (imgbtn_guanbi != null) {
			imgbtn_guanbi.setVisibility(View.INVISIBLE);
		}
	}
	public void showdialogWithoutCloseForUpdate() {
		showdialog();
		// Reveals the description text that initUI filled from desc.
		tv_desc.setVisibility(View.VISIBLE);
		if (imgbtn_guanbi != null) {
			imgbtn_guanbi.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_info_show);

		initUI();
	}

	private void initUI() {
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		ll_dialog_btn = (LinearLayout) findViewById(R.id.ll_dialog_btn);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_desc=(TextView) findViewById(R.id.tv_desc);
		btn_dialog_left = (Button) findViewById(R.id.btn_dialog_left);
		btn_dialog_right = (Button) findViewById(R.id.btn_dialog_right);
		progressBarLayout = (LinearLayout) findViewById(R.id.progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		percentTV = (TextView) findViewById(R.id.progress_percent);

		btn_dialog_left.setOnClickListener(this);
		btn_dialog_right.setOnClickListener(this);

		imgbtn_guanbi = (ImageButton) findViewById(R.id.imgbtn_guanbi);
		imgbtn_guanbi.setOnClickListener(this);

		// Content "Line1\nLine2" becomes "Line1<br>Line2" before HTML parsing, so line breaks
		// survive while other markup in content is rendered.
		tv_dialog_content.setText(Html.fromHtml(content.replace("\n", "<br>")));
		// Both "##" and real newlines end up as <br>; "v2##fixes" renders as two lines.
		String desc_b=desc.replaceAll("##", "\n").replaceAll("\n", "<br>");
		tv_desc.setText(Html.fromHtml(desc_b));
		
		ll_dialog_btn.setVisibility(vis);
		// With the button row shown, the close button is hidden, leaving the buttons as the
		// dismissal controls; an empty left label hides the left button.
		if (vis == View.VISIBLE) {

			if ("".equals(strLeftBtn)) {
				btn_dialog_left.setVisibility(View.GONE);
			} else {
				btn_dialog_left.setText(strLeftBtn);
			}
			btn_dialog_right.setText(strRightBtn);

			imgbtn_guanbi.setVisibility(View.GONE);

		}

		// Runs after the vis branch, so type "2" hides the left button even when it has a label.
		if (type != null && type.equals("2")) {
			btn_dialog_left.setVisibility(View.GONE);
			btn_dialog_right.setVisibility(View.VISIBLE);
		}

		// Applies the gravity stored before show, CENTER unless showdialog(int) changed it.
		setContentGravity(contentGravity);

	}

	@Override
	public void onClick(View view) {

		// Views are matched by reference against the buttons found in initUI.
		if (btn_dialog_left == view) {

			if (listener != null) {
				listener.refreshUI(ShowInfoDialogListener.BTN_LEFT);
			}

		} else if (btn_dialog_right == view) {

			if (listener != null) {
				listener.refreshUI(ShowInfoDialogListener.BTN_RIGHT);
			}

			// With rightCancel false, the right button reports its click but leaves the dialog
			// open.
			if (!isRightCancel()) {
				return;
			}
			cancel();

		} else if (imgbtn_guanbi == view) {

			if (listener != null) {
				listener.refreshUI(ShowInfoDialogListener.BTN_CANCEL);
			}

		}
		// Left and close clicks reach this line and cancel the dialog.
		cancel();
	}

	/**
	 * tv_dialog_content is set in initUI, so the dialog must have been shown first.
	 */
	public void setContentGravity(int gravity) {
		tv_dialog_content.setGravity(gravity);
	}

	public ShowInfoDialogListener getListener() {
		return listener;
	}

	public void setListener(ShowInfoDialogListener listener) {
		this.listener = listener;
	}

	public boolean isRightCancel() {
		return rightCancel;
	}

	public void setRightCancel(boolean rightCancel) {
		this.rightCancel = rightCancel;
	}

	public void showProgress() {
		progressBarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Updates the bar and its label together; a percent of 45 shows as "45%".
	 */
	public void setProgress(int percent) {
		progressBar.setProgress(percent);
		percentTV.setText(percent + "%");
	}

	public void setRightBtn(String text) {
		btn_dialog_right.setText(text);
	}

	public void setLeftBtn(String text) {
		btn_dialog_left.setText(text);
	}

	public Button getBtn_dialog_right() {
		return btn_dialog_right;
	}

	public void setBtn_dialog_right(Button btn_dialog_right) {
		this.btn_dialog_right = btn_dialog_right;
	}

	public void setRightBtnTextColor(int id) {
		if (btn_dialog_right != null) {
			// The colour resource id is resolved through the activity's resources.
			btn_dialog_right.setTextColor(activity.getResources().getColor(id));
		}
	}

}
