/*
 * Application subclass that, on startup, keeps the previous default uncaught-exception handler,
 * installs its own, initialises SpUtil and the shared ImageLoader, and publishes itself through
 * getInstance. The replacement handler logs the crash, writes the stack trace to a file through
 * saveErrorLog when Constants.localtest is true, and then ends the process. It also holds one
 * WindowManager.LayoutParams object that callers share through getMywmParams.
 */
package com.dramedex.baoking.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaoKingApplication extends Application {
    protected static final String TAG = BaoKingApplication.class.getSimpleName();
    /**
     * Created once per application object, so every caller of getMywmParams gets and edits the
     * same instance.
     */
    private WindowManager.LayoutParams wmParams=new WindowManager.LayoutParams();
	public WindowManager.LayoutParams getMywmParams(){
		return wmParams;
	}

    /**
     * Set in initSystem during onCreate, so getInstance returns null until the application's
     * onCreate has run.
     */
    private static BaoKingApplication instance;
    private Thread.UncaughtExceptionHandler defaultUEH;

    public static BaoKingApplication getInstance() {
        return instance;
    }
	
	private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e(TAG, "Caught uncaughtException", ex);

            // Renders the full stack trace into a string so it can be logged as one message.
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            String stacktrace = result.toString();
            Log.e(TAG, "_____" + ex.toString() + " " + stacktrace);
            // 输出控制台
            System.out.println("uncaughtException"); 

            if(Constants.localtest){
            
                saveErrorLog(ex);
            }
            
            System.exit(0);
            
            defaultUEH.uncaughtException(thread, ex);
        }
    };
    
    /**
     * Writes the stack trace under aislogs/log on external storage, creating the folder if needed.
     * The name pattern yyyyMMdd_HHmm gives one file per minute and the writer appends, so crashes
     * in the same minute share a file, each preceded by a dashed line with the local time.
     * Exceptions while writing are caught and printed, so this method does not throw back into the
     * crash handler.
     */
    protected void saveErrorLog(Throwable excp){
    	
    	FileWriter fw=null;
    	PrintWriter pw=null;
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HHmm");
		String errorlog="errorlog_"+sdf.format(new Date())+".txt";
    	try {
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/aislogs/log/";
            File file = new File(savePath);
            if(!file.exists()){
            	file.mkdirs();
            }
            savePath = savePath+errorlog;
            if(savePath==""){
            	return;
            } else{
            	File logFile = new File(savePath);
            	if(!logFile.exists()){
            		logFile.createNewFile();
            	}

            	fw=new FileWriter(logFile,true);
            	pw=new PrintWriter(fw);
            	pw.println("--------------------"+(new Date()).toLocaleString()+"---------------------");
            	
            	excp.printStackTrace(pw);

                pw.close();
                fw.close();
            }
        } catch (Exception e) {
             e.printStackTrace();
        }finally
        {
        	// Releases the writers if an exception skipped the closes in the try block.
        	if(pw!=null){ pw.close();}
            if(fw!=null){                 
                try {
                	fw.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Setup handler for uncaught exceptions.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        SpUtil.initialize(this);
        // defaultUEH was read before this handler is installed; reading it afterwards would return
        // this handler itself.
        Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);
        initSystem();
    }
    
    private void initSystem(){
    	instance=this;
    	initImageLoader(getApplicationContext());
    }

    /**
     * Configures the global ImageLoader: thread priority NORM_PRIORITY - 2 (3), a 2 MB (2,097,152
     * byte) frequency-limited memory cache, a 100 MB disk cache with MD5-hashed file names, one
     * cached size per image, and last-in-first-out tasks so the newest requests load first.
     */
    private static void initImageLoader(Context context) {
        if (Constants.LOG_LEVEL > 0) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
                    .diskCacheSize(100 * 1024 * 1024) // 100 Mb
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            // ImageLoader must be initialised before use; doing it in the application's onCreate
            // runs it before any activity.
            ImageLoader.getInstance().init(config);
        } else {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
                    .diskCacheSize(100 * 1024 * 1024) // 100 Mb
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

}
