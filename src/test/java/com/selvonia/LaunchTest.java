/*
 * Starts the app through the package manager's launch intent, so the manifest's launcher entry
 * decides which class opens first. It checks the splash text, waits in real time for the splash to
 * start MainActivity and finish, then prints the texts that the main screen shows. A second test
 * presses back and destroys the splash early, then checks that nothing is started afterwards.
 */
package com.selvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvonia.activity.ActivitySplash;
import com.selvonia.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, and the README's start command: launches the app as the phone's launcher does, lets
 * the splash run, opens the screen that it starts and prints what that screen shows.
 */
public class LaunchTest extends AppTest {
    @Test
    public void splashShowsNameThenOpensMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selvonia");
        // The launcher component's class name is loaded by reflection, so the test needs no
        // compile-time reference to it.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals("Speech to Text (v1.2)", ((TextView) splash.findViewById(R.id.tvsplachAppname)).getText().toString());

        // Polls for up to 6 s of real time. peekNextStartedActivity leaves the intent in place,
        // and getNextStartedActivity then takes it; if nothing starts in time, next is null and
        // the following assertion throws.
        long end = System.currentTimeMillis() + 6000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder texts = new StringBuilder();
        print(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"" + texts);
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() throws Exception {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Waits 3.5 s of real time so that anything the splash had scheduled would have run by the
        // time of the check.
        Thread.sleep(3500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * Walks the view tree depth-first and skips every view that is not VISIBLE together with its
     * whole subtree. Each TextView, including subclasses such as buttons and edit texts, adds its
     * text, or "(hint) " plus its hint when the text is empty, on a new indented line; the walk
     * does not descend below a TextView.
     */
    static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append("\n  ").append(text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
