/*
 * Accepts a list of incoming images. onCreate first runs the same slice comparison as
 * ShareFreeActivity, over characters 2120 to 2150 of SignatureChecker.getSignature, failing and
 * throwing on any mismatch. It then handles a single action, keeps each uri that is non-null and
 * gets 0 from DensityUtils.checkImage, and starts EmptyActivity with every kept path. A missing
 * intent, action, key or list, or any other action, finishes the activity.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.EventCode;
import unnamed.SignatureChecker;
import unnamed.Logger;
import unnamed.Strings;
import kotlin.text.Charsets;

public class ShareGridActivity extends AppCompatActivity {

    public static final String TAG = Strings.decode("", "");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, Strings.decode("", "") + this + Strings.decode("", "") + savedInstanceState);
        // Compare a slice of the checker's value with the expected bytes; any mismatch fails
        try {
            // 31 characters in all; a shorter string throws and the catch below treats that as a
            // failure.
            String slice = SignatureChecker.getSignature(this).substring(2120, 2151);
            Charset charset = Charsets.UTF_8;
            byte[] actual = slice.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // Even clock millis compare a random prefix, odd millis the full arrays; either way a
            // mismatch calls fail() and throws.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a randomly sized prefix is compared on this path
                int last = SignatureChecker.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                // For last = 0 only byte 0 is checked: equal sets result to 134217728 (0x8000000),
                // which passes the test below, and unequal sets 16, which fails.
                while (true) {
                    if (index > last) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
                    // This throw is caught below, where fail() runs again before a second throw.
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }
        // Runs only once the slice comparison has passed.
        SignatureChecker.check(this);
        ArrayList<Uri> uriList;
        Intent intent = getIntent();
        // Here the missing intent or action is rejected up front, before any extras are read.
        if (intent == null || intent.getAction() == null) {
            finish();
            return;
        }

        boolean hasImagePath = false;
        ArrayList<String> paths = new ArrayList<>();
        // Only this action is handled; any other leaves hasImagePath false and finishes below.
        if (intent.getAction().equals(Strings.decode("", ""))) {
            Logger.log(TAG, Strings.decode("", ""));
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(Strings.decode("", ""))) {
                uriList = bundle.getParcelableArrayList(Strings.decode("", ""));
                if (uriList == null) {
                    finish();
                    return;
                } else {
                    for (Uri uri : uriList) {
                        boolean isvalid;
                        try {
                            // The same rule as ShareFreeActivity.isUriValid, written inline: a
                            // null uri or a nonzero checkImage result drops the entry instead of
                            // ending the activity.
                            if (uri == null || DensityUtils.checkImage(this, uri) != 0) {
                                getString(R.string.dj);
                                isvalid = false;
                            } else {
                                isvalid = true;
                            }
                        } catch (Throwable throwable) {
                            throw throwable;
                        }

                        if (isvalid) {
                            paths.add(uri.toString());
                        }
                    }
                }
                // Set once the list exists, even when every entry was dropped.
                hasImagePath = true;
            }
        }

        if (!hasImagePath) {
            finish();
            return;
        }
        AnalyticsHelper.logEvent(this, EventCode.SHARE, Strings.decode("", ""));
        // An empty list starts nothing, and onCreate ends without finish().
        if (paths.size() > 0) {
            try {
                Intent intent2 = new Intent(ShareGridActivity.this, EmptyActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra(Strings.decode("", ""), true);
                intent2.putStringArrayListExtra(Strings.decode("", ""), paths);
                intent2.putExtra(Strings.decode("", ""), true);
                intent2.putExtra(Strings.decode("", ""), "");
                intent2.putExtra(Strings.decode("", ""), "");
                // The integer extra is 2 here, against 1 in ShareEditActivity and 16 in
                // ShareFreeActivity.
                intent2.putExtra(Strings.decode("", ""), 2);
                startActivity(intent2);
                // finish() follows only a start that did not throw; on an exception the trace is
                // printed and the activity stays open.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
