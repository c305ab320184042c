package com.obvivik;

import android.app.Application;
import android.content.Context;

/**
 * Application class; keeps the application context for code that has none at hand.
 */
public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
