/*
 * Runs the feedback form through three cases: a blank field, a server process started from
 * stubs/FeedbackServer.java, and an address the test expects to fail. The base URL reaches the app
 * through the system property feedback.base.url. That property is set before the form opens and is
 * cleared after each test, when the server process is also stopped.
 */
package com.selvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selvonia.activity.ActivityFeedback;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

/** The feedback form, opened from the main menu, against the stub server on loopback. */
public class FeedbackTest extends AppTest {
    Process server;

    @After
    public void stopServer() {
        // Clearing the property keeps a later test from picking up this URL. server is null in the
        // unreachable-address test, hence the check.
        System.clearProperty("feedback.base.url");
        if (server != null) {
            server.destroy();
        }
    }

    ActivityFeedback openFeedback(String baseUrl, String... fields) {
        System.setProperty("feedback.base.url", baseUrl);
        ActivityFeedback screen = Robolectric.buildActivity(ActivityFeedback.class, menu(openMain(), R.id.feedback)).setup().get();
        // The texts in fields are applied in this id order (name, mobile, email, message), so
        // every caller passes exactly four.
        int[] ids = {R.id.etname, R.id.etmobile, R.id.etemail, R.id.etmessage};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(fields[i]);
        }
        return screen;
    }

    static String awaitToast() throws InterruptedException {
        // Polls up to 200 times, 50 ms apart (about 10 s), and idles the main looper each time.
        // This lets the Runnable that showAnswer posts through runOnUiThread run and show its
        // toast. On timeout the method returns null and the assertion fails.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldIsReportedAndFilledFormReachesServer() throws Exception {
        Path log = Files.createTempDirectory("feedback").resolve("feedback.log");
        // Port 0 lets the server take a free port, and the server prints its base URL as the first
        // line of its output. A fresh temp file keeps the saved-line count at 1, so the answer
        // reads "#1".
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FeedbackServer.java", "0", log.toString()).start();
        String baseUrl = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        ActivityFeedback screen = openFeedback(baseUrl, "Asha", "9000000000", " ", "Works well");

        click(screen, R.id.btnsend);
        // The blank email stops sendFeedback before any request, so the log is still empty when
        // the filled form is sent.
        assertNotNull(((EditText) screen.findViewById(R.id.etemail)).getError());

        ((EditText) screen.findViewById(R.id.etemail)).setText("asha@mail.example");
        click(screen, R.id.btnsend);
        assertEquals("Thank you Asha, your feedback #1 is saved", awaitToast());
        assertTrue(screen.isFinishing());
        String saved = Files.readString(log);
        // The server writes its form map in the order the fields arrived. The prefix ends at
        // Message, so the device string that follows, which varies by environment, is not
        // compared.
        assertTrue(saved, saved.startsWith("{AppName=Speech to Text, VersionNo=1.2, Platform=Android, PersonName=Asha, Mobile=9000000000, Email=asha@mail.example, Message=Works well"));
    }

    @Test
    public void unreachableServerShowsErrorAndKeepsForm() throws Exception {
        // A request to port 1 is expected to fail to connect, which sends the call through
        // onFailure to the generic error.
        ActivityFeedback screen = openFeedback("http://127.0.0.1:1/", "Asha", "9000000000", "asha@mail.example", "Works well");
        click(screen, R.id.btnsend);
        assertEquals(screen.getString(R.string.FeedbackError), awaitToast());
        assertFalse(screen.isFinishing());
        assertEquals("Works well", ((EditText) screen.findViewById(R.id.etmessage)).getText().toString());
    }
}
