/*
 * Accepts one or several incoming images, but first compares a fixed slice of the string from
 * SignatureChecker.getSignature with expected bytes. Any mismatch or exception there calls
 * SignatureChecker.fail() and throws, so parsing never starts. onCreate then collects image uri
 * strings, dropping those isUriValid rejects, and starts EmptyActivity with all of them at once
 * before finishing. Unlike ShareEditActivity, a rejected single image finishes the activity
 * instead of showing a dialog.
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
import unnamed.UriUtil;
import kotlin.text.Charsets;

public class ShareFreeActivity extends AppCompatActivity {

    public static final String TAG = Strings.decode("", "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, Strings.decode("", "") + this + Strings.decode("", "") + savedInstanceState);
        Intent intent = getIntent();
        SignatureChecker.check(this);
        // Compare a slice of the checker's value with the expected bytes; any mismatch fails
        try {
            // substring(2287, 2318) takes 31 characters; a shorter string throws
            // StringIndexOutOfBoundsException, which the catch below turns into a failure.
            String slice = SignatureChecker.getSignature(this).substring(2287, 2318);
            Charset charset = Charsets.UTF_8;
            byte[] actual = slice.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            // The clock's parity picks the mode: an even millisecond count runs the partial
            // comparison, an odd one compares the whole arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a randomly sized prefix is compared on this path
                int last = SignatureChecker.random.nextInt(0, actual.length / 2);
                int index = 0;
                int result;
                // Trace: if last is 3, bytes 0 to 3 are compared; all four matching sets result to
                // 134217728, which equals 0x8000000, while any mismatch sets 16.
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
                // The XOR is zero only for the pass value 0x8000000, so a result of 16 fails.
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
                    // throw null raises a NullPointerException; being inside the try it lands in
                    // the catch below, where fail() runs again before the final throw leaves
                    // onCreate.
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail();
                throw null;
            }
        } catch (Exception e) {
            // Every exception from the block ends here, so onCreate never continues past a failed
            // comparison.
            e.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }

        boolean hasImagePath = false;
        String imagePath = null;
        if (intent != null && intent.getAction() != null) {
            ArrayList<String> paths = new ArrayList<>();
            // First action: a single image, from a path string when the boolean extra is set or
            // from a parcelable uri otherwise.
            if (intent.getAction().equals(Strings.decode("", ""))) {
                Logger.log(TAG, Strings.decode("", ""));
                if (intent.getBooleanExtra(Strings.decode("", ""), false)) {
                    String path = intent.getStringExtra(Strings.decode("", ""));
                    if (path != null) {
                        // The path string is not passed through isUriValid, unlike the parcelable
                        // uri below.
                        Uri uri = UriUtil.fromPath(path);
                        imagePath = uri.toString();
                        hasImagePath = true;
                    }
                } else {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null && bundle.containsKey(Strings.decode("", ""))) {
                        Uri uri = bundle.getParcelable(Strings.decode("", ""));
                        // A null or rejected uri finishes the activity at once; an absent key
                        // leaves hasImagePath false, so it finishes at the end.
                        if (isUriValid(uri)) {
                            imagePath = uri.toString();
                            hasImagePath = true;
                        } else {
                            finish();
                            return;
                        }
                    }
                }
                if (imagePath != null) {
                    paths.add(imagePath);
                }
            } else if (intent.getAction().equals(Strings.decode("", ""))) {
                // Second action: a list of uris, each rejected by isUriValid being skipped; a list
                // of three with one rejected yields two paths.
                Logger.log(TAG, Strings.decode("", ""));
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey(Strings.decode("", ""))) {
                    ArrayList<Uri> uriList = bundle.getParcelableArrayList(Strings.decode("", ""));
                    if (uriList == null) {
                        finish();
                        return;
                    } else {
                        for (Uri uri : uriList) {
                            if (isUriValid(uri)) {
                                paths.add(uri.toString());
                            }
                        }
                        // Set whenever the list exists, even if every uri was rejected and paths
                        // is empty.
                        hasImagePath = true;
                    }
                }
            }

            if (hasImagePath) {
                AnalyticsHelper.logEvent(this, EventCode.SHARE, Strings.decode("", ""));
                // With no paths nothing is started and onCreate returns without finish().
                if (paths.size() > 0) {
                    try {
                        Intent intent1 = new Intent(ShareFreeActivity.this, EmptyActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra(Strings.decode("", ""), true);
                        intent1.putStringArrayListExtra(Strings.decode("", ""), paths);
                        intent1.putExtra(Strings.decode("", ""), true);
                        intent1.putExtra(Strings.decode("", ""), "");
                        intent1.putExtra(Strings.decode("", ""), "");
                        // The integer extra is 16 here, against 1 in ShareEditActivity and 2 in
                        // ShareGridActivity.
                        intent1.putExtra(Strings.decode("", ""), 16);
                        startActivity(intent1);
                        finish();
                        return;
                    } catch (Exception e) {
                        // If starting fails the trace is printed and control falls to the return
                        // below, without finish().
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
        finish();
    }

    /**
     * Returns true only for a non-null uri whose DensityUtils.checkImage result is 0; any
     * Throwable from the check propagates to the caller.
     */
    public final boolean isUriValid(Uri uri) {
        try {
            if (uri == null) {
                getString(R.string.dj);
                return false;
            } else {
                int width = DensityUtils.checkImage(this, uri);
                if (width != 0) {
                    getString(R.string.dj);
                    return false;
                }
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
        return true;
    }

}
