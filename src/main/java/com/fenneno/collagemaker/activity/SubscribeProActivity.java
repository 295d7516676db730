/*
 * Full-screen host for SubscribeProFragment. onCreate first checks a slice of the value from
 * SignatureChecker against expected bytes. It then applies theme defaults, sets
 * PageState.subscribePageShowing and adds the fragment with one string forwarded from the
 * launching intent. The flag is cleared in onDestroy, and the activity finishes itself when one
 * preference key changes.
 */
package com.fenneno.collagemaker.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import java.nio.charset.Charset;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ThemeHelper;
import unnamed.SignatureChecker;
import unnamed.PageState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.Charsets;
import unnamed.Strings;

public final class SubscribeProActivity extends BaseActivity {
    @Override
    public String getTagName() {
        Strings.decode("", "");
        return "SubscribeProActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        // Compares part of the value read by IntegrityCheck with the expected bytes; any mismatch or error stops here
        try {
            // Characters 860 through 890, 31 in all, are taken. A shorter value throws and lands
            // in the catch below.
            String checkedPart = SignatureChecker.getSignature(this).substring(860, 891);
            Intrinsics.checkNotNullExpressionValue(checkedPart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] actualBytes = checkedPart.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(actualBytes, "this as java.lang.String).getBytes(charset)");
            byte[] expectedBytes = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expectedBytes, "this as java.lang.String).getBytes(charset)");
            // On an even millisecond a random-length prefix is compared; otherwise the whole
            // arrays are compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a prefix of random length is compared
                Random random = SignatureChecker.random;
                int half = actualBytes.length / 2;
                int index = 0;
                // lastIndex falls in [0, half), and indices 0 through lastIndex are checked. With
                // 31 bytes, half is 15, so between 1 and 15 bytes are compared.
                int lastIndex = random.nextInt(0, half);
                int result;
                while (true) {
                    if (index > lastIndex) {
                        // 134217728 equals 0x8000000, so the XOR below is zero only when the loop
                        // ends without a mismatch. A result of 16 gives a nonzero value.
                        result = 134217728;
                        break;
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    // throw null raises a NullPointerException, which the catch below takes,
                    // calling fail() again before rethrowing. Either way, onCreate does not go
                    // past a failed check.
                    SignatureChecker.fail();
                    throw null;
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                SignatureChecker.fail();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.fail();
            throw null;
        }
        ThemeHelper.applyDefaults(this);
        // Set before the fragment is added and cleared in onDestroy before super runs.
        PageState.subscribePageShowing = true;

        SubscribeProFragment fragment = new SubscribeProFragment();
        Bundle bundle = new Bundle();
        // Forwards one intent extra into the fragment's arguments. The value is null when the
        // extra is absent.
        bundle.putString(Strings.decode("", ""), getIntent().getStringExtra(Strings.decode("", "")));
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Strings.decode("", "");
        // The fragment is added under the tag "SubscribeProFragment". commitAllowingStateLoss
        // avoids an exception if the state was already saved.
        fragmentTransaction.add(
                R.id.mp, fragment, "SubscribeProFragment");
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        PageState.subscribePageShowing = false;
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Unlike ImageResultActivity, this override does not call super. Every other key is
        // ignored.
        if (TextUtils.equals(key, Strings.decode("", ""))) {
            finish();
        }
    }
}
