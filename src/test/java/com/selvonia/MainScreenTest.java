/*
 * Drives MainActivity through its views. Recording starts with touch events on the record view.
 * Results and errors are injected into the latest SpeechRecognizer shadow, and spoken text, toasts
 * and the clipboard are read back from their shadows or services. Saved rows are checked directly
 * in TblHistory. main opens lazily in speak, so tests that save rows first open main themselves
 * afterwards.
 */
package com.selvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selvonia.activity.ActivityFeedback;
import com.selvonia.activity.DeveloperActivity;
import com.selvonia.activity.MainActivity;
import com.selvonia.bean.Bean_History;
import com.selvonia.dbhelper.TblHistory;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen, driven through its views. */
public class MainScreenTest extends AppTest {
    MainActivity main;

    String text() {
        return speechText(main);
    }

    String hint() {
        return ((EditText) main.findViewById(R.id.tvspeechtotext)).getHint().toString();
    }

    /**
     * A down then an up event with zero times and coordinates stands for one press; idling runs
     * whatever the press posted to the main looper.
     */
    void record() {
        View area = main.findViewById(R.id.imgrecord);
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /**
     * Each call records first, so the results go to the recognizer that this press created. The
     * second candidate, "other", is there to show that only the first candidate is used.
     */
    void speak(String words) {
        main = main == null ? openMain() : main;
        record();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words, "other")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    /**
     * selectAll lists rows oldest first, which is why index 1 holds the second spoken text.
     */
    static ArrayList<Bean_History> rows() {
        return TblHistory.getInstance().selectAll();
    }

    @Test
    public void recordingFillsTextAndSavesEachResult() {
        main = openMain();
        record();
        // The hint shows "Listening..." between the press and the arrival of results.
        assertEquals("Listening...", hint());
        speak("hello world");
        assertEquals("hello world", text());
        assertTrue(shown(main, R.id.btnedit));
        speak("second words");
        assertEquals(2, rows().size());
        assertEquals("second words", rows().get(1).getTEXT());
    }

    @Test
    public void recognitionErrorsShowTheirMessageAndAskForPermission() {
        main = openMain();
        // Pairs each recognizer error with the toast it should show. NO_MATCH and SPEECH_TIMEOUT
        // share a message. A 0 means no toast: for INSUFFICIENT_PERMISSIONS the screen asks for
        // RECORD_AUDIO instead, which is checked after the loop.
        int[][] errors = {
                {SpeechRecognizer.ERROR_AUDIO, R.string.Audio_error},
                {SpeechRecognizer.ERROR_NETWORK, R.string.Network_error},
                {SpeechRecognizer.ERROR_NETWORK_TIMEOUT, R.string.Network_timeout},
                {SpeechRecognizer.ERROR_NO_MATCH, R.string.Speech_Time_Out},
                {SpeechRecognizer.ERROR_RECOGNIZER_BUSY, R.string.Recogizer_busy},
                {SpeechRecognizer.ERROR_SERVER, R.string.Server_error},
                {SpeechRecognizer.ERROR_SPEECH_TIMEOUT, R.string.Speech_Time_Out},
                {SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, 0}};
        for (int[] error : errors) {
            // Resetting the toasts first makes a null mean that this error showed no toast, rather
            // than reading one left from the previous error.
            ShadowToast.reset();
            record();
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(error[0]);
            idle();
            // After every error, the hint goes back to the idle prompt.
            assertEquals(main.getString(R.string.tvspeechtotext), hint());
            assertEquals(error[1] == 0 ? null : main.getString(error[1]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void editThenDoneOverwritesTheRowAndBlankTextSavesNothing() {
        speak("helo");
        EditText field = main.findViewById(R.id.tvspeechtotext);
        click(main, R.id.btnedit);
        assertTrue(field.isEnabled());
        assertTrue(shown(main, R.id.btndone));
        assertFalse(shown(main, R.id.btnedit));
        field.setText("hello");
        click(main, R.id.btndone);
        assertFalse(field.isEnabled());
        // Done overwrites the row made by the recording instead of adding one, so the count stays
        // at 1.
        assertEquals(1, rows().size());
        assertEquals("hello", rows().get(0).getTEXT());

        click(main, R.id.btnedit);
        // Whitespace-only text is refused with the NoText toast, and the saved row keeps "hello".
        field.setText("   ");
        click(main, R.id.btndone);
        assertEquals(main.getString(R.string.NoText), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
        assertEquals("hello", rows().get(0).getTEXT());
    }

    @Test
    public void clearEmptiesTheTextAndStopsSpeech() {
        speak("hello");
        click(main, R.id.btnclear);
        assertEquals("", text());
        assertEquals(main.getString(R.string.tvspeechtotext), hint());
        assertEquals(main.getString(R.string.TextClear), ShadowToast.getTextOfLatestToast());
        // Clear also stops any text-to-speech in progress, not just the field.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
    }

    @Test
    public void speakReadsTheTextAloud() {
        speak("read me");
        click(main, R.id.btnspeak);
        assertEquals("read me", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        speak("copy me");
        click(main, R.id.btncopy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOffersTheText() {
        speak("share me");
        click(main, R.id.btnshare);
        assertEquals("share me", sharedText(main));
    }

    @Test
    public void starringShowsTheTextInFavourites() {
        speak("keep this");
        assertFalse(shown(main, R.id.maincard));
        // Starring the current text shows the AddToFavourite toast and reveals the favourites
        // heading and card, with the text as the first row.
        click(main, R.id.imgmainstar);
        assertEquals(main.getString(R.string.AddToFavourite), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main, R.id.tvmostuse));
        assertTrue(shown(main, R.id.maincard));
        assertEquals("keep this", rowText(main, R.id.rvmainrecy, 0));
    }

    @Test
    public void favouriteRowsAreDeletedAfterYesUnstarredEditedAndShared() {
        // Both rows are saved as favourites before main opens. After Yes, the remaining row is
        // "first", so position 0 had held "second".
        saveRows(1, "first", "second");
        main = openMain();
        RecyclerView favourites = main.findViewById(R.id.rvmainrecy);
        clickInRow(main, R.id.rvmainrecy, 0, R.id.datadelete);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        clickInRow(main, R.id.rvmainrecy, 0, R.id.datadelete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("first", rows().get(0).getTEXT());

        // Tapping a favourite's text copies it into the speech field.
        clickInRow(main, R.id.rvmainrecy, 0, R.id.tvtext);
        assertEquals("first", text());
        clickInRow(main, R.id.rvmainrecy, 0, R.id.imgsharer);
        assertEquals("first", sharedText(main));

        // Unstarring the last favourite keeps the row in history with flag 0 and hides the
        // favourite card.
        clickInRow(main, R.id.rvmainrecy, 0, R.id.imgfav);
        assertEquals(0, rows().get(0).getISFAVOURITE());
        assertFalse(shown(main, R.id.maincard));
    }

    @Test
    public void menuItemsStartTheirIntents() {
        main = openMain();
        // menu() removes each started intent as it reads it, so every check sees only the intent
        // from its own item.
        assertEquals("market://details?id=com.selvonia", menu(main, R.id.check_for_update).getDataString());
        Intent share = menu(main, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Speech to Text app"));
        assertEquals("market://search?q=pub:Example+Publisher", menu(main, R.id.other_apps).getDataString());
        assertEquals(ActivityFeedback.class.getName(), menu(main, R.id.feedback).getComponent().getClassName());
        assertEquals(DeveloperActivity.class.getName(), menu(main, R.id.about_us).getComponent().getClassName());
    }
}
