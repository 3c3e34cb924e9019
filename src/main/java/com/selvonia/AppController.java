/*
 * Stores itself in a static field in onCreate so getInstance can return it; it is null before
 * onCreate runs.
 */
package com.selvonia;

import android.app.Application;

public class AppController extends Application
{
    static AppController instance;
    public static AppController getInstance()
    {
        return instance;
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
