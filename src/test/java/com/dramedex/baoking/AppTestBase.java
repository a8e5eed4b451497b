package com.dramedex.baoking;

import android.os.Looper;

import com.dramedex.baoking.utility.Constants;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, started once in-process on a free port; the
 * baoking.base_url setting points Constants.BASE_URL at it before the app first reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("baoking.base_url", server.baseUrl());
        }
    }

    @Before
    public void resetAppState() {
        // The app's crash handler ends the process; a failing test should only fail.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Constants.IS_LOGIN = false;
        Constants.MY_BRAND_LIST = null;
        server.failing.clear();
    }

    /** Runs the main looper (layout frames, posted work, server replies) until done() holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
