package com.aldevia.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldevia.gamebox.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against the stub API server, as the app runs against the web API.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer().start();
    }

    @After
    public void stopApi() throws Exception {
        api.stop();
    }

    /** Lets replies reach the main thread until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
