/*
 * Gives Robolectric tests a LotteryServer on a free loopback port, with the app's BASE_URL
 * preference pointed at it before each test and the server stopped after each test. Subclasses
 * call start(), which builds MainActivity and then drains the main looper until the product list
 * has items and the open-date text is filled. The view, text and items helpers read views from
 * that activity, so they work only after start().
 */
package com.alvinex.kuaisheg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.lib.core.util.SpUtils;
import lottery.LotteryServer;

/** Points the app at a lottery server stand-in of its own; starts MainActivity and waits for its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenHarness {
    protected LotteryServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through server.port().
        server = new LotteryServer(0);
        // commit() writes synchronously, so the URL is stored before any start() call builds the
        // activity.
        SpUtils.getPreferences().edit().putString("BASE_URL", "http://localhost:" + server.port() + "/").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> items(R.id.product_list) > 0 && text(R.id.open_date_text).length() > 0);
        idleFor(100);
        return activity;
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected int items(int listId) {
        return ((RecyclerView) view(listId)).getAdapter().getItemCount();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void await(BooleanSupplier done) {
        // Up to 500 rounds of a 20 ms sleep plus a main-looper idle, about 10 seconds in all, let
        // replies from background threads reach the main thread; the assert fails the test if done
        // is still false after that.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
