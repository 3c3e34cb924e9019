/*
 * Shows the contact email and number from Constants and turns each tap into a system intent. The
 * email opens a mail app through a mailto: URI and the number opens the dialer through a tel: URI,
 * without placing a call.
 */
package com.selvonia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvonia.R;
import com.selvonia.util.Constants;

/**
 * The about screen: tapping the email address writes to it, tapping the number dials it, and the
 * share button shares the store link.
 */
public class DeveloperActivity extends BaseActivity
{
    TextView emailView, mobileView;
    Button shareButton;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view comes before super.onCreate because BaseActivity.onCreate immediately
        // looks up the views in initVariables.
        setContentView(R.layout.activity_developer);
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
    }
    @Override
    public void initVariables()
    {
        emailView = findViewById(R.id.tvemail);
        mobileView = findViewById(R.id.tvmobile);
        shareButton = findViewById(R.id.btnshareapp);
        // The same constants feed both the shown text and the tap intents, so what the user reads
        // is exactly what gets mailed or dialled.
        emailView.setText(Constants.ASWDCEmailAddress);
        mobileView.setText(Constants.AdminMobileNo);
    }
    @Override
    public void bindWidgetEvents()
    {
        emailView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_SENDTO with a mailto: URI offers only apps that handle email addresses.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.ASWDCEmailAddress)));
            }
        });
        mobileView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.AdminMobileNo)));
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This goes through BaseActivity.shareText, so the link is offered through a
                // chooser.
                shareText(Constants.AppPlayStoreLink);
            }
        });
    }
}
