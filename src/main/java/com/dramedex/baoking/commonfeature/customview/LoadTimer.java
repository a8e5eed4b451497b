/*
 * Opens a given activity after a delay. jumpPage starts a timer that ticks every 2 seconds from
 * time zero. When count reaches zero, the tick starts mclass with FLAG_ACTIVITY_NEW_TASK and
 * cancels the timer.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  等待页面
 */
public class LoadTimer extends Activity {

    private Context context;
    private Timer timer;
    private int count;
    private Class<?> mclass;

	public LoadTimer(Context context,int count,Class<?> classes){
        this.context=context;
        this.count = count;
        timer=new Timer();
        this.mclass=classes;
    }

    public void jumpPage(){

        // The first tick is immediate, so a count of 3 launches the activity after 4 seconds.
        timer.schedule(task, 0, 2000);       // timeTask
    }

 	TimerTask task=new TimerTask() {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
						count --;
	                    if(count==0){
	                    	Intent intent = new Intent(context, mclass);
	    					// This flag allows starting from a context that is not an activity,
	    					// such as the application context.
	    					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    					context.startActivity(intent);
	    					timer.cancel();
	                    }

			        }
				});
			}
		};

}
