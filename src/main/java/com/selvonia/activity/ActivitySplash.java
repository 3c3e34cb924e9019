/*
 * Shows a full-screen portrait splash with the app name and version, then opens MainActivity after
 * a three-second delay on a background thread and finishes itself. onStop interrupts that thread
 * and onRestart starts a fresh one, so each return to this screen waits the full delay again.
 */
package com.selvonia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvonia.R;

public class ActivitySplash extends BaseActivity
{
    TextView appNameView;
    Thread splashThread;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        splash();
        setdata();
    }
    public void setdata()
    {
        // Appends a fixed version label to the app name, so the screen shows the name followed by
        // " (v1.2)".
        appNameView.setText(getResources().getString(R.string.app_name) + " (v1.2)");
    }
    @Override
    public void initVariables()
    {
        appNameView = findViewById(R.id.tvsplachAppname);
    }
    @Override
    public void bindWidgetEvents()
    {
    }
    public void splash()
    {
        // The portrait lock and full-screen flags are applied each time the delay starts,
        // including after onRestart.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splashThread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // An interrupt during this sleep throws InterruptedException, which skips both
                    // starting MainActivity and finish.
                    Thread.sleep(3000);
                    Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });
        splashThread.start();
    }
    @Override
    protected void onStop()
    {
        // Leaving the splash, by back or by leaving the app, interrupts the delay, so nothing opens
        // afterwards; onRestart starts it again when the user comes back.
        super.onStop();
        splashThread.interrupt();
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        splash();
    }
}
