/*
 * Runs a dictation screen: releasing the record area starts the platform speech recognizer, and
 * its top result fills the text field and is saved as a new history row. The recycler shows only
 * rows flagged as favourite, and most actions that change rows re-query that set and show or hide
 * the favourites card. currentHistory decides whether Done inserts a new row or updates an
 * existing one. It is set by recognition, by the list's edit action, and by a local broadcast from
 * another screen. Text-to-speech reads the field aloud, and menu items open other screens or share
 * intents.
 */
package com.selvonia.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvonia.Adapter.HistoryAdapter;
import com.selvonia.R;
import com.selvonia.bean.Bean_History;
import com.selvonia.dbhelper.TblHistory;
import com.selvonia.util.Constants;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the TextToSpeech init callback so that tts can be created with this activity as its
 * listener in initVariables.
 */
public class MainActivity extends BaseActivity implements TextToSpeech.OnInitListener{
    ImageView speakButton, editButton, doneButton, starImage;
    TextView mostUseText;
    EditText speechText;
    LinearLayout recordLayout;
    RecyclerView historyRecycler;
    CardView mainCard;

    /**
     * The history row the field currently belongs to; null means the next Done inserts a new row
     * instead of updating one.
     */
    Bean_History currentHistory;

    HistoryAdapter historyAdapter;

    private TextToSpeech tts;
    /**
     * Favourite rows backing the recycler; the adapter callbacks index into it by position, so it
     * must stay in step with the adapter's rows.
     */
    ArrayList<Bean_History> historyList;

    SpeechRecognizer speechRecognizer;
    Intent recognizerIntent;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_RECORD_AUDIO = 1;

    /**
     * Reached from the recognizer's insufficient-permission error; it asks for microphone access
     * only while it is not yet granted.
     */
    private void requestAudioPermissions() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {

                //Give user option to still opt-in the permissions
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_RECORD_AUDIO);

            } else {
                // Show user dialog to grant permission to record audio
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO,},
                        MY_PERMISSIONS_RECORD_AUDIO);
            }
        }
        else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_RECORD_AUDIO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission Granted

                } else {
                    //Permission Denied

                }
            }
        }
    }

    /**
     * Does nothing on an empty field; otherwise it returns the field to its read-only hint state
     * and stops any speech in progress.
     */
    public void ClearClick(View view) {
        if(speechText.length() > 0){
            speechText.setText("");
            speechText.setHint(R.string.tvspeechtotext);
            editButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            speechText.setEnabled(false);
            showToast(getString(R.string.TextClear));
            tts.stop();
        }

    }

    /**
     * Blank or whitespace-only text is never saved, and the field is just locked again.
     */
    public void DoneClick(View view) {

        if (speechText.getText().toString().trim().length() > 0) {

            // currentHistory is non-null after a recognition result or an edit selection, so
            // re-editing that text rewrites the same row instead of adding a duplicate.
            if (currentHistory == null) {
                insertHistory();
            } else {
                updateHistory(currentHistory);
            }
            // Rebuilds the adapter from the database so the list reflects the saved text.
            init();
            speechText.setEnabled(false);
            doneButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.NoText));
            speechText.setEnabled(false);
            doneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the cursor after the last character before enabling input, then swaps the Edit button
     * for Done.
     */
    public void EditClick(View view) {
        speechText.setSelection(speechText.length());
        speechText.setEnabled(true);
        speechText.setFocusable(true);
        speechText.requestFocus();
        doneButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        showKeyBoard();
    }

    public void SpeakClick(View view) {
        if (speechText.getText().toString().length() > 0) {
            // QUEUE_FLUSH drops anything still being spoken, so the new text starts at once.
            tts.speak(speechText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int status) {

    }

    @Override
    public void bindWidgetEvents() {
        // Recognition starts on finger release, not press: a press stops any session in progress,
        // and the release clears the field and starts a fresh one.
        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        speechRecognizer.stopListening();
                        speechText.setHint(R.string.tvspeechtotext);
                        editButton.setVisibility(View.INVISIBLE);
                        doneButton.setVisibility(View.INVISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                        speechText.setText("");
                        speechText.setHint("Listening...");
                        speechRecognizer.startListening(recognizerIntent);
                        break;
                }
                // Consuming the event is needed for the view to go on receiving the gesture,
                // including the ACTION_UP that starts listening.
                return true;
            }
        });
    }

    /**
     * Shows the favourites label and card only when at least one favourite exists, so an empty
     * list leaves no empty card behind.
     */
    public void checkVisibility() {
        ArrayList<Bean_History> favList = TblHistory.getInstance().selectFavourites();
        if (favList.size() > 0) {
            mostUseText.setVisibility(View.VISIBLE);
            mainCard.setVisibility(View.VISIBLE);
        } else {
            mostUseText.setVisibility(View.GONE);
            mainCard.setVisibility(View.GONE);
        }
    }

    public void copyClick(View view) {
        if (speechText.getText().toString().length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", speechText.getText().toString());
            clipboard.setPrimaryClip(clip);
            showToast(getString(R.string.CopiedToClipboard));
        }
    }

    /**
     * Flags the row whose text matches the field, found by a text lookup and not through
     * currentHistory, then reloads the list and card visibility.
     */
    public void favoriteClick(View view) {

        if (speechText.getText().length() > 0) {
            int id = TblHistory.getInstance().searchId(speechText.getText().toString());
            TblHistory.getInstance().updateFavourite(id, 1);
            showToast(getString(R.string.AddToFavourite));
        }
        checkVisibility();
        refreshHistory();
    }

    public void historyClick(View view) {
        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
    }

    /**
     * Creates a new adapter over a freshly queried favourites list each time, so earlier adapter
     * callbacks and list references are dropped.
     */
    public void init() {
        historyList = TblHistory.getInstance().selectFavourites();
        historyAdapter = new HistoryAdapter(historyList, this);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnDeleteClickListener(new HistoryAdapter.OnDeleteClick() {
            @Override
            public void onClick(int position) {
                // Deletes the database row by its ID before removing the local item, so position
                // still points at the right bean.
                TblHistory.getInstance().deletByID(historyList.get(position).getID());
                historyList.remove(position);
                historyAdapter.notifyItemRemoved(position);
                // After the removal, rows below it move up by one; rebinding from position onward
                // keeps their positions current for later clicks.
                historyAdapter.notifyItemRangeChanged(position, historyList.size());
                checkVisibility();
            }

            @Override
            public void onFavoriteClick(int position) {
                // Clearing the flag drops the row from what selectFavourites returns, so it is
                // removed locally to match, without a reload.
                TblHistory.getInstance().updateFavourite(historyList.get(position).getID(), 0);
                historyList.remove(position);
                historyAdapter.notifyItemRemoved(position);
                historyAdapter.notifyItemRangeChanged(position, historyList.size());
                checkVisibility();
            }

            @Override
            public void onEditClick(int position) {
                // Remembering the bean makes a later Done update this row; the text is then read
                // aloud through the speak button's click handler.
                currentHistory = historyList.get(position);
                speechText.setText(historyList.get(position).getTEXT());
                editButton.setVisibility(View.VISIBLE);
                speakButton.callOnClick();
            }
        });
    }

    @Override
    public void initVariables() {
        tts = new TextToSpeech(this, this);
        speakButton = findViewById(R.id.btnspeak);
        speechText = findViewById(R.id.tvspeechtotext);
        historyRecycler = findViewById(R.id.rvmainrecy);
        mostUseText = findViewById(R.id.tvmostuse);
        editButton = findViewById(R.id.btnedit);
        doneButton = findViewById(R.id.btndone);
        recordLayout = findViewById(R.id.imgrecord);
        mainCard = findViewById(R.id.maincard);
        starImage = findViewById(R.id.imgmainstar);
    }

    /**
     * Saves the field text as a new row and keeps the ID returned by insertData in the bean, which
     * updateHistory later relies on to target the same row.
     */
    public void insertHistory() {
        currentHistory = new Bean_History();
        currentHistory.setTEXT(speechText.getText().toString());
        currentHistory.setID(TblHistory.getInstance().insertData(currentHistory));
    }

    public void updateHistory(Bean_History bean) {
        bean.setTEXT(speechText.getText().toString());
        TblHistory.getInstance().updateData(bean);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dash_board, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Listens for local broadcasts from other screens; unregistered in onDestroy.
     */
    void registerEditReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(editReceiver, new IntentFilter(Constants.INTENT_FILTER_MAIN_EDIT));
    }

    BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast with the edited bean loads it for editing, the same way the list's edit
            // action does; any other broadcast on this filter just reloads the favourites.
            if (intent != null && intent.hasExtra(Constants.IS_DATA_EDITED)) {
                currentHistory = (Bean_History) intent.getSerializableExtra(Constants.IS_DATA_EDITED);
                speechText.setText(currentHistory.getTEXT());
                editButton.setVisibility(View.VISIBLE);
                speakButton.callOnClick();
            } else {
                reloadHistory();
            }
        }
    };

    /**
     * Refills historyList in place instead of replacing it, unlike init, and also updates the card
     * visibility.
     */
    void reloadHistory() {
        historyList.clear();
        historyList.addAll(TblHistory.getInstance().selectFavourites());
        historyAdapter.notifyDataSetChanged();
        checkVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.check_for_update) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } else if (id == R.id.feedback) {
            startActivity(new Intent(this, ActivityFeedback.class));
        } else if (id == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "Download Speech to Text app for non stop dictation. \nAvailable on Play Store\n" +
                    "http://app.example/speechtotext";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sendIntent);
        } else if (id == R.id.other_apps) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher"));
            startActivity(intent);
        } else if (id == R.id.about_us) {
            startActivity(new Intent(this, DeveloperActivity.class));
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * The content view is set before super.onCreate so the layout exists before anything looks up
     * views. The later calls use historyRecycler and other fields that only initVariables assigns,
     * so those must already be bound by this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        init();
        speechToText();
        checkVisibility();
        setupLayoutManager();
        registerEditReceiver();
    }

    /**
     * Unregisters the receiver first so no broadcast reaches views during teardown, then releases
     * the recognizer and the TTS engine.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(editReceiver);
        speechRecognizer.destroy();
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Same in-place refill as reloadHistory but without the visibility check; favoriteClick runs
     * checkVisibility itself.
     */
    void refreshHistory() {
        historyList.clear();
        historyList.addAll(TblHistory.getInstance().selectFavourites());
        historyAdapter.notifyDataSetChanged();
    }

    void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        historyRecycler.setLayoutManager(layoutManager);
    }

    public void shareClick(View view) {
        if (speechText.getText().toString().length() > 0) {
            shareText(speechText.getText().toString());
        }
    }

    /**
     * Builds the recognizer and its reusable request intent once; the touch listener reuses
     * recognizerIntent for every session.
     */
    public void speechToText() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // Setting the same key again replaces the free-form value, so the request carries the
        // web-search language model.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Up to three candidates may come back, but onResults uses only the first.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            // Each handled error restores the idle hint after showing its message; codes not
            // listed here leave the field showing the listening hint.
            @Override
            public void onError(int error) {

                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        showToast(getString(R.string.Audio_error));
                        sethint();
                        break;
                    // Only this case asks for the microphone permission, and it shows no message
                    // first.
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        sethint();
                        requestAudioPermissions();
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        showToast(getString(R.string.Network_error));
                        sethint();
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        showToast(getString(R.string.Network_timeout));
                        sethint();
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        showToast(getString(R.string.Speech_Time_Out));
                        sethint();
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        showToast(getString(R.string.Recogizer_busy));
                        sethint();
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        showToast(getString(R.string.Server_error));
                        sethint();
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        showToast(getString(R.string.Speech_Time_Out));
                        sethint();
                        break;
                }
            }

            // Helper on the listener that puts back the field's idle hint.
            public void sethint() {
                speechText.setHint(R.string.tvspeechtotext);

            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (data != null) {
                    // Takes the recognizer's first candidate as the text.
                    speechText.setText(data.get(0));
                    editButton.setVisibility(View.VISIBLE);
                    // Each successful recognition becomes a new row and sets currentHistory, so a
                    // following Done updates it rather than inserting again.
                    insertHistory();
                    init();
                } else {
                    speechText.setHint(R.string.tvspeechtotext);
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });
    }
}
