package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppMode;
import unnamed.FeedbackHelper;
import unnamed.PhotoPrefs;
import unnamed.StickerManager;

/**
 * Base of the app's screens. It listens to the app preferences while the screen exists, so a
 * screen reacts to a changed key by overriding onSharedPreferenceChanged.
 */
public abstract class BaseActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public FeedbackHelper feedbackHelper = new FeedbackHelper();
    public boolean destroyed;
    /** Orientation the screen was last laid out for; screens compare it in onConfigurationChanged. */
    public int currentOrientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentOrientation = getResources().getConfiguration().orientation;
        int statusBarColor = getStatusBarColor();
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        PhotoPrefs.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        PhotoPrefs.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /** Leaves the screen for the home screen, which finished when this screen was opened from it. */
    public void goBack() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        AppMode.currentMode = 0;
    }

    /** Screens that receive app events override this. */
    public void onEvent(Object event) {
    }

    /** Status bar colour of the screen; 0 keeps the theme's colour. */
    public int getStatusBarColor() {
        return 0;
    }

    /** Frees cached images, e.g. before a layout that ran out of memory is inflated again. */
    public void releaseMemory() {
        StickerManager.clearCache();
    }

    // The screens name their log tag getLogTag, getTag, getScreenName, getTagName or getPageName;
    // each of the others falls back to getLogTag, and that to the class name.
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public String getTag() {
        return getLogTag();
    }

    public String getScreenName() {
        return getLogTag();
    }

    public String getTagName() {
        return getLogTag();
    }

    public String getPageName() {
        return getLogTag();
    }
}
