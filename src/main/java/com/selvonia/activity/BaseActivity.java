/*
 * Fixes the order of a screen's setup and gives every screen the same toast, yes/no dialog, text
 * sharing and keyboard helpers.
 */
package com.selvonia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvonia.R;
import com.selvonia.callback.OnAlertCallback;

/**
 * Every screen extends this: the subclass sets its content view, then onCreate here binds its
 * views (initVariables) and its listeners (bindWidgetEvents).
 */
public abstract class BaseActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The framework setup must finish before any views are looked up. initVariables runs
        // before bindWidgetEvents because the listeners are attached to the fields that
        // initVariables fills.
        super.onCreate(savedInstanceState);
        initVariables();
        bindWidgetEvents();
    }
    public abstract void initVariables();
    public abstract void bindWidgetEvents();
    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * callback must not be null. Yes calls onYesButtonClicked and No calls onNoButtonClicked,
     * while dismissing the dialog without pressing a button calls neither.
     */
    public void showAlertDialog(int title, int message, final OnAlertCallback callback)
    {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.onYesButtonClicked();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.onNoButtonClicked();
                    }
                }).show();
    }
    public void shareText(String text)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser wraps the send intent under EXTRA_INTENT, so the started intent is the
        // chooser and the text sits inside it.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
    public void showKeyBoard()
    {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so calling this while the keyboard is already
        // shown hides it.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
