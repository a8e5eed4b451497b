/*
 * Runs a once-per-second countdown on a TextView while asking ValidateCode to send a code to a
 * phone number. sendCode starts both the timer and the send. Each tick decrements count on the UI
 * thread, disables the view and shows the seconds left. At zero it re-enables the view, restores
 * the label and cancels the timer.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.middle.ValidateCode;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  验证码
 */
public class DynamicCode extends Activity {

    private Context context;
    private TextView textView;
    private Timer timer;
    private int count;

	public DynamicCode(Context context,TextView textView,int count){
        this.context=context;
        this.textView=textView;
        this.count = count;
        timer=new Timer();
    }

    public void sendCode(String phoneNum){

        // The first tick fires at once, so a count of 60 shows 59S immediately and reaches zero
        // after 59 more seconds.
        timer.schedule(task, 0, 1000);       // timeTask
        ValidateCode.getInstance().sendCode(phoneNum);
    }

 	TimerTask task=new TimerTask() {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
						count --;
						textView.setEnabled(false);
	                    textView.setText(count+"S");
	                    textView.setBackgroundColor(context.getResources().getColor(R.color.font_disable)); //设置背景色
	                    if(count==0){
	                    	textView.setEnabled(true);
	                        textView.setBackgroundColor(context.getResources().getColor(R.color.base_theme_color));
	                        textView.setText("获取验证码");
	                        timer.cancel();
	                    }
			        }
				});
			}
		};

}
