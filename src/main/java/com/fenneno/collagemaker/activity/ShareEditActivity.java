/*
 * Handles one incoming image. onCreate reads it either from a path string or from a parcelable uri
 * or the intent data, depending on the action and a boolean extra, then checks it with
 * DensityUtils.checkImage. An accepted image goes straight to EmptyActivity; otherwise an error
 * dialog is shown whose DialogCallback listeners forward it later. launchEmptyActivity is the exit
 * both routes share: it starts EmptyActivity and finishes this activity. An intent that yields no
 * image finishes at once.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.EventCode;
import unnamed.FragmentFactory;
import unnamed.SignatureChecker;
import unnamed.Logger;
import unnamed.Strings;
import unnamed.UriUtil;

public class ShareEditActivity extends AppCompatActivity {

    public static final String TAG = Strings.decode("", "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, Strings.decode("", "") + this + Strings.decode("", "") + savedInstanceState);
        Intent intent = getIntent();
        SignatureChecker.check(this);
        SignatureChecker.check(this);
        boolean flag = false;
        boolean hasImagePath = false;
        Uri uri = null;
        String imagePath = null;
        // Without an intent or action nothing is parsed and control falls through to finish() at
        // the end.
        if (intent != null && intent.getAction() != null) {
            Logger.log(TAG, Strings.decode("", "") + intent.getAction());
            if (intent.getAction().equals(Strings.decode("", ""))) {
                // With the boolean extra set, the image arrives as a plain path string that is
                // converted to a uri; otherwise it is read as a parcelable uri from the extras.
                if (intent.getBooleanExtra(Strings.decode("", ""), false)) {
                    String path = intent.getStringExtra(Strings.decode("", ""));
                    if (path != null) {
                        uri = UriUtil.fromPath(path);
                        imagePath = uri.toString();
                        hasImagePath = true;
                    }
                } else {
                    Bundle bundle = intent.getExtras();
                    // An absent key leaves hasImagePath false, so the activity finishes at the
                    // end; a key mapped to null finishes it here.
                    if (bundle != null && bundle.containsKey(Strings.decode("", ""))) {
                        uri = bundle.getParcelable(Strings.decode("", ""));
                        if (uri == null) {
                            finish();
                            return;
                        }
                        imagePath = uri.toString();
                        if (imagePath != null) hasImagePath = true;
                    }
                }
            } else if (intent.getAction().equals(Strings.decode("", ""))
                || intent.getAction().equals(Strings.decode("", ""))) {
                // Either of two actions is handled the same way; without the boolean extra the uri
                // comes from the intent data.
                if (intent.getBooleanExtra(Strings.decode("", ""), false)) {
                    String path = intent.getStringExtra(Strings.decode("", ""));
                    if (path != null) {
                        uri = UriUtil.fromPath(path);
                        hasImagePath = true;
                    }
                } else {
                    uri = intent.getData();
                    hasImagePath = true;
                }
                // Covers both a missing path string and empty intent data, since uri is still null
                // in either case.
                if (uri == null) {
                    finish();
                    return;
                }
                imagePath = uri.toString();
                if (imagePath == null) {
                    hasImagePath = false;
                }
            }

            if (hasImagePath) {
                AnalyticsHelper.logEvent(this, EventCode.SHARE, Strings.decode("", ""));
                validation:
                try {
                    // A null uri skips the check and goes straight to the error dialog.
                    if (uri != null) {
                        int width = DensityUtils.checkImage(this, uri);
                        // A result of 0 sets flag and breaks out of the labelled block, skipping
                        // the dialog; any nonzero result, e.g. 1, falls through to
                        // showErrorDialog.
                        if (width == 0) {
                            flag = true;
                            break validation;
                        }
                    }

                    // onCreate then returns without finish(), leaving it to the dialog's listeners
                    // to call launchEmptyActivity, which finishes the activity.
                    showErrorDialog(uri, getString(R.string.dj), 768);
                } catch (Throwable throwable) {
                    throw throwable;
                }

                Logger.log(TAG, Strings.decode("", "") + flag);
                // Only an accepted image is forwarded directly, and with autoApply true, unlike
                // the dialog routes.
                if (flag) {
                    if (!TextUtils.isEmpty(imagePath))
                        launchEmptyActivity(imagePath, true, "", "");
                }
                return;
            }
        }
        // Reached for a missing intent or action, an unmatched action, or an intent that yielded
        // no image.
        finish();
    }

    /**
     * A fresh DialogCallback captures this activity and the uri, so every dialog button, cancel or
     * dismiss can route back to launchEmptyActivity; code (768 from onCreate) goes to
     * FragmentFactory with it.
     */
    public final void showErrorDialog(Uri uri, String message, int code) {
        DialogCallback callback = new DialogCallback(this, uri);
        Logger.log(TAG, Strings.decode("", "") + (uri != null ? uri.toString() : null));
        FragmentFactory.showErrorInfoFragment(ShareEditActivity.this, message,
                code, callback);
    }

    /**
     * Wraps the single path in a one-element list, the same list extra that ShareFreeActivity and
     * ShareGridActivity fill with several paths.
     */
    public final void launchEmptyActivity(String path, boolean autoApply, String stickerPath
            , String filterPath) {
        try {
            ArrayList<String> allPath = new ArrayList<>();
            allPath.add(path);
            Intent intent = new Intent(ShareEditActivity.this, EmptyActivity.class);
            // If an EmptyActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
            // activities above it instead of stacking a second instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(Strings.decode("", ""), true);
            intent.putStringArrayListExtra(Strings.decode("", ""), allPath);
            intent.putExtra(Strings.decode("", ""), autoApply);
            intent.putExtra(Strings.decode("", ""), stickerPath);
            intent.putExtra(Strings.decode("", ""), filterPath);
            // This integer extra differs per caller: 1 here, 16 from ShareFreeActivity and 2 from
            // ShareGridActivity.
            intent.putExtra(Strings.decode("", ""), 1);
            ShareEditActivity.this.startActivity(intent);
            // finish() runs only after startActivity returns; if anything throws, the trace is
            // printed and this activity stays open.
            ShareEditActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
