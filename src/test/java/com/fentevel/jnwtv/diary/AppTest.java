/*
 * Base class for the Robolectric screen tests. After each test it destroys every screen started
 * through launch and unregisters the test from EventBus. Its helpers step the main looper until a
 * condition holds, check the next started activity, type into a tagged dialog, and fetch a
 * RecyclerView row, scrolling to it as needed.
 */
package com.fentevel.jnwtv.diary;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import diaryserver.DiaryServer;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** Base of the screen tests: the server stand-in runs at the app's base URL, emptied per test; permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Every controller started by launch, kept so closeActivities can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        var app = RuntimeEnvironment.getApplication();
        DiaryServer.start(app.getString(R.string.base_url));
        DiaryServer.reset();
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // an error nothing handles fails the test, as it ends the app on a device
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); });
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : opened) c.destroy();
        // A test that registered itself is unregistered, so the next test starts with no stale
        // subscriber on the default bus.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    protected void waitFor(BooleanSupplier done) {
        // Checks every 10 ms for up to 10 s. Each turn first runs all queued main-looper work, so
        // callbacks posted to the main thread run between checks. A condition that holds on the
        // third check returns after about 20 ms of parking.
        for (long end = System.currentTimeMillis() + 10000; ; LockSupport.parkNanos(10_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
        }
    }

    protected static void post(Object event) { EventBus.getDefault().post(event); }

    /** Starts the screen; it is destroyed after the test. */
    protected <A extends Activity> A launch(Class<A> screen, Intent i) {
        var c = Robolectric.buildActivity(screen, i);
        opened.add(c);
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return c.setup().get();
    }

    protected static Intent started(Activity from, Class<?> screen) {
        // Each call consumes one started intent. If nothing was started, i is null and
        // getComponent throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    protected DialogFragment dialog(FragmentActivity a, String tag) {
        // Idles the looper once, so a dialog whose show is still a pending transaction is attached
        // before the lookup.
        waitFor(() -> true);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void enter(FragmentActivity a, String tag, String text) {
        View v = dialog(a, tag).getView();
        ((EditText) v.findViewById(R.id.et_content)).setText(text);
        v.findViewById(R.id.tv_sure).performClick();
    }

    protected View item(RecyclerView rv, int pos) {
        // Scroll again each turn: a load-more page arriving meanwhile can leave pos just off screen.
        waitFor(() -> {
            // The row exists only while it is laid out on screen; a null here means scroll and try
            // again.
            if (rv.findViewHolderForAdapterPosition(pos) != null) return true;
            rv.scrollToPosition(pos);
            return false;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
