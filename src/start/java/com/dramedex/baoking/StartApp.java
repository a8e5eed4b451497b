package com.dramedex.baoking;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramedex.baoking.represention.Loading;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: does Android's part and no more. Starts the stub server, launches the launcher activity
 * Loading on a first and on a later run, follows each activity the app starts, and for each screen prints its name
 * and texts and writes a screenshot to target/screens/. Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StubServer server;
    private int shot;

    /** Before the app starts, so that the baoking.base_url setting points it at the stub server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("baoking.base_url", server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        // An installed app is signed; Loading reads its signatures.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dramedex.baoking").signatures = new Signature[] {new Signature("00")};
        System.out.println("== first launch");
        Activity guide = next(show(Robolectric.buildActivity(Loading.class).setup().get()));
        show(guide);
        ViewPager pager = guide.findViewById(R.id.first_viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        show(next(guide));
        System.out.println("== later launch");
        Activity adv = next(show(Robolectric.buildActivity(Loading.class).setup().get()));
        show(next(show(adv)));
        server.stop();
    }

    /** Runs the app (its timers, server replies, image loads) for a few seconds, then prints and shoots the screen. */
    private Activity show(Activity activity) throws Exception {
        run(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("-- " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /** The activity that the given one started, created as Android would. */
    private Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            run(50);
            intent = shadowOf(from).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
