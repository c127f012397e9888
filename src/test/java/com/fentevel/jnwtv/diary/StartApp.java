/*
 * Starts the app the way a launcher would and prints the visible text of its first screen to
 * standard output. start resolves the package's launch intent to an Activity class and builds and
 * sets it up under Robolectric. It then lets two seconds of wall-clock time pass so loading can
 * fill the screen, and print walks the decor view tree depth-first.
 */
package com.fentevel.jnwtv.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: the server stand-in, then the manifest's launcher, printing what its screen shows. */
public class StartApp extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName returns Class<?>, so narrowing it to an Activity subtype needs the
        // unchecked cast suppressed above.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long shownAt = System.currentTimeMillis() + 2000;
        // The condition depends only on the clock, so the wait ends once two seconds have passed,
        // whatever the UI is doing.
        waitFor(() -> System.currentTimeMillis() > shownAt);
        System.out.println("Showing " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // Returning here also skips the children, so a GONE or INVISIBLE view hides its whole
        // subtree from the output.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
