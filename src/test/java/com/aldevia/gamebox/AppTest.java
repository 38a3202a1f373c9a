/*
 * Base for the app tests: a fresh stub API server is started before each test and stopped after
 * it. Tests steer the server through replies, count requests with asked, and use waitFor to run
 * the main looper while network threads answer. names and item bind list rows directly through the
 * adapter, so checks and clicks reach rows that are not on screen.
 */
package com.aldevia.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.gamebox.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against the stub API server, as the app runs against the web API.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;
    /** Replies sent instead of the stub API's for a path, until removed: a failing or odd server. */
    protected final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    @Before
    public void startApi() throws Exception {
        api = new ApiServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The stub still handles every request first; the override only changes which
                // reply goes back, matched on the request's exact path as MockWebServer reports
                // it, query string included.
                MockResponse reply = super.dispatch(request);
                return replies.getOrDefault(request.getPath(), reply);
            }
        }.start();
    }

    /** How many times the path has been asked for. */
    protected int asked(String path) {
        return Collections.frequency(api.paths(), path);
    }

    @After
    public void stopApi() throws Exception {
        api.stop();
    }

    /** Lets replies reach the main thread until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 400 rounds. Each round advances the main looper's clock 50 ms, then sleeps 25
        // ms of real time so background threads can deliver replies, giving about ten seconds of
        // real waiting before the test gives up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // A final idle runs anything the last round posted before the condition is checked once
        // more.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The first text of each item of a list, binding items that are off screen too. */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(firstText(item(list, i)));
        }
        return names;
    }

    protected static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound, so the returned view carries the click listener
        // that onBindViewHolder sets, with no layout pass needed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String firstText(View view) {
        // Searches depth-first: the first TextView found wins, including subclasses such as
        // Button, and a view with none gives null.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
