package com.fenneno.collagemaker;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.PhotoPrefs;


/** The Application: holds the app context and the main-thread handler for the rest of the code. */
public class MyApp extends Application {
    public static MyApp instance;
    public static Handler mainHandler;
    public static Handler handler;
    public static Handler w;
    public static int mainThreadId;

    public static MyApp instance() {
        return instance;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static MyApp getAppContext() {
        return instance;
    }

    public static MyApp getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadId = Process.myTid();
        mainHandler = new Handler(Looper.getMainLooper());
        handler = mainHandler;
        w = mainHandler;
        // The ad managers read the app context, their config and the new-user test from AppHelper.
        AppHelper.applicationContext = this;
        AppHelper.settings = new AdConfig();
        AppHelper.callback = () -> PhotoPrefs.isNewUser(this);
    }
}
