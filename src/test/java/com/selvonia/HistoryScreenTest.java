/*
 * Opens History through the main screen's button and the intent it started, keeping main in a
 * field so the checks can see main's favourite card and speech field change. Rows saved before
 * main opens appear newest first, so "three" is at position 0 and "one" at position 2.
 */
package com.selvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.selvonia.activity.HistoryActivity;
import com.selvonia.activity.MainActivity;
import com.selvonia.dbhelper.TblHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The History screen, opened from the main screen, and what its changes do there. */
public class HistoryScreenTest extends AppTest {
    MainActivity main;

    HistoryActivity openHistory() {
        // main must already be open, since the History intent is the one main starts.
        click(main, R.id.btnhistory);
        return Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void emptyHistoryShowsNoDataAndUpCloses() {
        main = openMain();
        HistoryActivity history = openHistory();
        assertTrue(shown(history, R.id.tvnodatafound));
        assertFalse(shown(history, R.id.rvdata_list));
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void rowsAreStarredDeletedSharedAndEditedOnTheMainScreen() {
        saveRows(0, "one", "two", "three");
        main = openMain();
        HistoryActivity history = openHistory();
        assertEquals("three", rowText(history, R.id.rvdata_list, 0));
        assertEquals("one", rowText(history, R.id.rvdata_list, 2));

        // The star toggles the favourite flag. The first tap adds a favourite and shows main's
        // favourite card; the second tap removes it and hides the card again.
        clickInRow(history, R.id.rvdata_list, 0, R.id.imgfav);
        assertEquals(1, TblHistory.getInstance().selectFavourites().size());
        assertTrue(shown(main, R.id.maincard));
        clickInRow(history, R.id.rvdata_list, 0, R.id.imgfav);
        assertEquals(0, TblHistory.getInstance().selectFavourites().size());
        assertFalse(shown(main, R.id.maincard));

        // Position 1 is "two". No leaves all three rows, while Yes deletes "two" and moves "one"
        // up to position 1.
        clickInRow(history, R.id.rvdata_list, 1, R.id.datadelete);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, TblHistory.getInstance().selectAll().size());
        clickInRow(history, R.id.rvdata_list, 1, R.id.datadelete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TblHistory.getInstance().selectAll().size());
        assertEquals("one", rowText(history, R.id.rvdata_list, 1));

        clickInRow(history, R.id.rvdata_list, 1, R.id.imgsharer);
        assertEquals("one", sharedText(history));

        // Tapping the text closes History and hands the text to main, which shows it in the speech
        // field with the edit button visible.
        clickInRow(history, R.id.rvdata_list, 1, R.id.tvtext);
        assertTrue(history.isFinishing());
        assertEquals("one", speechText(main));
        assertTrue(shown(main, R.id.btnedit));
    }

    @Test
    public void aMainScreenClosedByRotationTakesNoEdits() {
        saveRows(0, "one");
        // recreate mimics a rotation: the first instance is destroyed and a new one takes its
        // place.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = rotated.get();
        main = rotated.recreate().get();
        clickInRow(openHistory(), R.id.rvdata_list, 0, R.id.tvtext);
        assertEquals("one", speechText(main));
        // The text goes only to the live instance, and the destroyed one keeps an empty field.
        assertEquals("", speechText(old));
    }
}
