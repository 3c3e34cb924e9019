package com.selvonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvonia.activity.MainActivity;
import com.selvonia.api.ApiClient;
import com.selvonia.bean.Bean_History;
import com.selvonia.dbhelper.TblHistory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Base of the app's Robolectric tests: the app keeps TblHistory and ApiClient in static fields,
 * which would otherwise carry the first test's database and server into the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void resetSingletons() throws Exception {
        for (Field field : new Field[]{TblHistory.class.getDeclaredField("instance"), ApiClient.class.getDeclaredField("retrofit")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Saves each text as a History row, with the given favourite flag, as the app saves them. */
    protected static void saveRows(int favourite, String... texts) {
        for (String text : texts) {
            Bean_History bean = new Bean_History();
            bean.setTEXT(text);
            bean.setISFAVOURITE(favourite);
            TblHistory.getInstance().insertData(bean);
        }
    }

    protected static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks an item of the main screen's options menu and returns the intent that it started. */
    protected static Intent menu(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        return shadowOf(main).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row view at a position of a list, laid out as the screen shows it. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text that a row of a list shows. */
    protected static String rowText(Activity activity, int listId, int position) {
        return ((TextView) row(activity, listId, position).findViewById(R.id.tvtext)).getText().toString();
    }

    protected static void clickInRow(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position).findViewById(viewId).performClick();
        idle();
    }

    /** Answers the Yes/No dialog last shown: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    protected static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The text that BaseActivity.shareText offered through its chooser. */
    protected static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The text in the main screen's speech field. */
    protected static String speechText(Activity main) {
        return ((EditText) main.findViewById(R.id.tvspeechtotext)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
