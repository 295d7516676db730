/*
 * Shows a web page, whose URL comes from the launching intent, in a `WebView` with a progress bar
 * and a back button, and keeps the ad-consent status in sync between the page and app preferences.
 * `onCreate` runs two signature checks before any view setup, then `initView` configures the
 * `WebView`. When a page finishes or reaches 100% progress, `updateStatus` pushes the stored
 * consent value into the page through `loadUrl`. The page reports a new choice through
 * `ConsentJsBridge.getStatus`, which writes it to `AppPrefs`. The lifecycle methods forward pause
 * and resume to the `WebView`, resize the top bar for a notch, and destroy the `WebView` at the
 * end.
 */
package com.fenneno.collagemaker.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentStatus;

import java.util.Arrays;

import kotlin.text.Charsets;

import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ViewUtils;
import unnamed.Strings;
import unnamed.LocaleHelper;
import unnamed.SignatureChecker;
import unnamed.NotchHelper;
import unnamed.AppPrefs;
import unnamed.DensityUtils;
import unnamed.SignatureChecker;
import unnamed.PhotoPrefs;
import unnamed.PermissionHelper;
import unnamed.NotchProperty;

public class PolicyActivity extends AppCompatActivity {
    private static final String TAG = Strings.get("", "");
    private ProgressBar progressBar;
    /**
     * Set in `initView` and nulled in `onDestroy`; every later use checks for null so that
     * callbacks arriving after teardown do nothing.
     */
    private WebView webView;

    /**
     * Receives the result requested in `notchFit`. The bar is resized only when a notch is
     * reported and its height is positive, so a height of 0 leaves the layout unchanged.
     */
    private void onNotchResult(NotchProperty result) {
        if (result.hasNotch) {
            int notchHeight = result.height;
            if (notchHeight > 0) {
                onNotchReady(notchHeight);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        getWindow().setNavigationBarColor(Color.BLACK);
        // Assigned inside the first check and read again by the second, so both checks decide
        // their mode from the parity of the clock (even milliseconds give the partial compare).
        long divisor;
        // Integrity check: depending on the clock, compares either a random-length prefix
        // or the whole checked value against the expected bytes and fails on mismatch.
        try {
            String checked = SignatureChecker.getSignature(this).substring(1438, 1469);
            byte[] actual = checked.getBytes(Charsets.UTF_8);
            byte[] expected = "".getBytes(Charsets.UTF_8);
            long currentTimeMillis = System.currentTimeMillis();
            divisor = 2;
            long remainder = currentTimeMillis % divisor;
            int i = 0;
            if (remainder == 0L) {
                // The partial mode compares bytes at indexes 0 through `limit` inclusive, with
                // `limit` drawn below half the length. For example, with limit 3 and all four
                // bytes equal, `result` becomes 134217728 (0x8000000), the XOR gives 0 and the
                // check passes. A mismatch at index 2 sets `result` to 16, the XOR is nonzero, and
                // the check fails.
                int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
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
        // Repeats the same partial-or-full comparison on a second slice of the signature.
        try {
            String checked = SignatureChecker.getSignature(this).substring(2740, 2771);
            byte[] actual = checked.getBytes(Charsets.UTF_8);
            byte[] expected = "".getBytes(Charsets.UTF_8);
            if (System.currentTimeMillis() % divisor == 0L) {
                int limit = SignatureChecker.random.nextInt(0, actual.length / 2);
                int i = 0;
                int result;
                while (true) {
                    if (i > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[i] != expected[i]) {
                        result = 16;
                        break;
                    }
                    i++;
                }
                if ((result ^ 0x8000000) != 0) {
                    SignatureChecker.fail();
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
        ViewUtils.applyTitleStyle(this, (TextView) findViewById(R.id.y2));
        // The URL is taken from an intent extra and goes to `loadUrl` without any checks.
        String url = getIntent().getStringExtra(Strings.get("", ""));
        // A missing back button would throw here; the error is only logged, so the page still
        // loads.
        try {
            findViewById(R.id.om).setOnClickListener(this::onBackClicked);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initView(url);
    }

    private void initView(String url) {
        // In right-to-left layouts the back icon is rotated 180 degrees so that it points the
        // other way.
        if (DensityUtils.isRtl(this)) {
            findViewById(R.id.om).setRotation(180);
        }
        progressBar = findViewById(R.id.ya);
        webView = findViewById(R.id.bl);
        // The page has to run scripts to call `getStatus` through the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        ConsentJsBridge bridge = new ConsentJsBridge();
        webView.addJavascriptInterface(bridge, Strings.get("", ""));
        // Shows the progress bar when a page starts and hides it when the page finishes. On
        // finish, `updateStatus` sends the current stored consent to the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String webUrl) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, webUrl);
                updateStatus();
            }

            @Override
            public void onPageStarted(WebView webView, String webUrl, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, webUrl, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String webUrl) {
                webView.loadUrl(webUrl);
                return super.shouldOverrideUrlLoading(webView, webUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% this also calls `updateStatus`, so a single load can push the status
                // twice, once from here and once from `onPageFinished`.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    updateStatus();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(url);
    }

    private void onBackClicked(View v) {
        finish();
    }

    public class ConsentJsBridge {

        @JavascriptInterface
        public void getStatus(String str) {
            Log.e(Strings.get("", ""), str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                String status = jsonObject.getString(Strings.get("", ""));
                if (status.equals(Strings.get("", ""))) {
                    AppPrefs.setConsentStatus(PolicyActivity.this, ConsentStatus.NON_PERSONALIZED);
                } else {
                    AppPrefs.setConsentStatus(PolicyActivity.this, ConsentStatus.PERSONALIZED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON object with one fixed entry and a status entry. `NON_PERSONALIZED` maps to one
     * value, and every other stored status maps to the other. The JSON is placed between two fixed
     * strings and loaded as a URL in the page. After `onDestroy` this does nothing because
     * `webView` is null.
     */
    private void updateStatus() {
        if (webView != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(Strings.get("", ""), Strings.get("", ""));
                ConsentStatus status = AppPrefs.getConsentStatus(this);
                if (status == ConsentStatus.NON_PERSONALIZED) {
                    jsonObject.put(Strings.get("", ""), Strings.get("", ""));
                } else {
                    jsonObject.put(Strings.get("", ""), Strings.get("", ""));
                }
                String updateUrl = Strings.get("", "") + jsonObject + Strings.get("", "");
                webView.loadUrl(updateUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that the activity's resources follow the locale chosen by
        // `LocaleHelper`.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public void notchFit() {
        // Asynchronous: the height arrives later through `onNotchResult` and is applied there.
        PermissionHelper.requestDisplayInfo(this, 1, this::onNotchResult);
    }

    /**
     * Sets the top bar's height to the notch height so that content starts below the cutout. The
     * null check covers layouts that have no such bar.
     */
    public void onNotchReady(int notchHeight) {
        View mTopBar = findViewById(R.id.a6w);
        if (mTopBar != null) {
            ViewGroup.LayoutParams params = mTopBar.getLayoutParams();
            params.height = notchHeight;
            mTopBar.requestLayout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the activity, just like the back button.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The notch height stored in preferences drives the layout. A positive value switches to
        // fullscreen, applies the cutout mode and resizes the top bar. Zero or less skips all
        // three steps.
        int notchHeight = PhotoPrefs.getNotchHeight(this);
        if (notchHeight > 0) {
            PermissionHelper.setFullscreen(this, true);
            NotchHelper.applyDisplayCutout(this);
            onNotchReady(PhotoPrefs.getNotchHeight(this));
        }
    }


    @Override
    public void onDestroy() {
        // Removes child views, clears the tag, cache and history, then destroys the `WebView` and
        // nulls it so that later callbacks skip it. Exceptions are only logged, so
        // `super.onDestroy` still runs.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.setTag(null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
