/*
 * Opens the About screen with the intent that the main menu started, so it also checks that the
 * menu item targets this screen. It then checks that the shown contacts match Constants and that
 * each tap starts the matching intent.
 */
package com.selvonia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selvonia.activity.DeveloperActivity;
import com.selvonia.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The About us screen, opened from the main menu. */
public class DeveloperTest extends AppTest {
    @Test
    public void showsContactsAndEachTapStartsItsIntent() {
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class, menu(openMain(), R.id.about_us)).setup().get();
        assertEquals(Constants.ASWDCEmailAddress, ((TextView) screen.findViewById(R.id.tvemail)).getText().toString());
        assertEquals(Constants.AdminMobileNo, ((TextView) screen.findViewById(R.id.tvmobile)).getText().toString());

        click(screen, R.id.tvemail);
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the tap just before it.
        Intent email = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + Constants.ASWDCEmailAddress, email.getDataString());

        click(screen, R.id.tvmobile);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.AdminMobileNo, dial.getDataString());

        click(screen, R.id.btnshareapp);
        // sharedText unwraps the chooser that shareText started to reach the offered text.
        assertEquals(Constants.AppPlayStoreLink, sharedText(screen));
    }
}
