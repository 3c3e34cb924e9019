/*
 * Collects a name, mobile number, email and message and refuses to send while any of them is blank
 * after trimming. It then posts them together with the app name, the version name, the platform
 * and the device model. The send button stays disabled until showAnswer runs, which happens once
 * per request on either the success or the failure path.
 */
package com.selvonia.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvonia.R;
import com.selvonia.api.ApiClient;
import com.selvonia.api.ApiInterface;
import com.selvonia.bean.Model_ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the typed feedback with ApiInterface.insertFeedback. A saved feedback closes the screen;
 * any other answer is shown and the form is kept.
 */
public class ActivityFeedback extends BaseActivity
{
    EditText nameText, mobileText, emailText, messageText;
    Button sendButton;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view must be set before super.onCreate, because BaseActivity.onCreate calls
        // initVariables; with the order reversed, findViewById would return null and
        // bindWidgetEvents would throw on sendButton.
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback);
    }
    @Override
    public void initVariables()
    {
        nameText = findViewById(R.id.etname);
        mobileText = findViewById(R.id.etmobile);
        emailText = findViewById(R.id.etemail);
        messageText = findViewById(R.id.etmessage);
        sendButton = findViewById(R.id.btnsend);
    }
    @Override
    public void bindWidgetEvents()
    {
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendFeedback();
            }
        });
    }
    void sendFeedback()
    {
        // Fields are checked in form order and the loop stops at the first blank one, so at most
        // one error shows per tap. For example, name "Asha" with email " " marks only the email
        // field, and no request is made.
        for (EditText field : new EditText[]{nameText, mobileText, emailText, messageText})
        {
            if (field.getText().toString().trim().length() == 0)
            {
                field.setError(getString(R.string.FieldRequired));
                field.requestFocus();
                return;
            }
        }
        // Disabling the button stops repeated taps from sending duplicates while the call is
        // pending; showAnswer enables it again on every outcome.
        sendButton.setEnabled(false);
        ApiInterface api = ApiClient.getClientContact().create(ApiInterface.class);
        // The fields go out as typed, untrimmed, since trimming happens only in the check. The
        // device string is Build.MODEL followed by ", Android " and the release.
        api.insertFeedback(getString(R.string.API_KEY), getString(R.string.app_name), versionName(), "Android",
                nameText.getText().toString(), mobileText.getText().toString(), emailText.getText().toString(),
                messageText.getText().toString(), Build.MODEL + ", Android " + Build.VERSION.RELEASE)
                .enqueue(new Callback<Model_ApiResponse>()
                {
                    @Override
                    public void onResponse(Call<Model_ApiResponse> call, Response<Model_ApiResponse> response)
                    {
                        // Retrofit gives a null body for a non-2xx response, so a refusal from the
                        // server shows the generic error rather than the server's message.
                        showAnswer(response.body());
                    }
                    @Override
                    public void onFailure(Call<Model_ApiResponse> call, Throwable t)
                    {
                        // A network failure or an unreadable body takes the same path as a null
                        // answer: the generic error shows and the form stays filled.
                        showAnswer(null);
                    }
                });
    }
    /**
     * Retrofit calls back on its own thread, so the answer is shown from the main thread.
     */
    void showAnswer(final Model_ApiResponse answer)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                sendButton.setEnabled(true);
                showToast(answer == null ? getString(R.string.FeedbackError) : answer.getMessage());
                // Only IsResult 1 closes the screen; any other value keeps the typed text so the
                // user can send again.
                if (answer != null && answer.getIsResult() == 1)
                {
                    finish();
                }
            }
        });
    }
    /**
     * An empty string is returned if the package lookup fails, so the feedback is still sent, just
     * without a version.
     */
    String versionName()
    {
        try
        {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }
}
