/*
 * Runs the settings screen: a title, a back button, the app's version label and a ListView of
 * settings whose items come from SettingsAdapter. If the intent carries the restart extra,
 * onCreate reapplies the saved theme, launches a fresh copy of this activity and finishes without
 * building views. Otherwise it inflates the layout and wires the views, or shows an ErrorDialog
 * and leaves them unwired if inflation throws. Afterwards it reacts to result code 18, to
 * storage-permission request code 2 and to one preference key that rebuilds the list once ads are
 * removed. Back is routed first to a visible SubscribeProFragment, then to a visible
 * ProCelebrateFragment, then to the fragment stack.
 */
package com.fenneno.collagemaker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenneno.collagemaker.fragment.commonfragment.ProCelebrateFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.text.Charsets;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdStatus;
import unnamed.AnalyticsHelper;
import unnamed.CloudStoreManager;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.ErrorDialog;
import unnamed.EventCode;
import unnamed.FragmentFactory;
import unnamed.LocaleHelper;
import unnamed.Logger2;
import unnamed.PermissionConstants;
import unnamed.PermissionUtils;
import unnamed.PhotoPrefs;
import unnamed.SettingsAdapter;
import unnamed.SettingsItemClickListener;
import unnamed.SettingsItemsBuilder;
import unnamed.SignatureChecker;
import unnamed.Strings;
import unnamed.ThemeHelper;
import unnamed.ViewUtils;

public class SettingsActivity extends BaseActivity implements SettingsAdapter.PrefKeyProvider {
    /**
     * Shared key returned by getPrefKey for the adapter, and also used as the tag when logging
     * permission results.
     */
    public static final String prefKey = Strings.decrypt("", "");
    public SettingsAdapter adapter;
    public ListView listView;
    public final String restartExtraKey = Strings.decrypt("", "");


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 18:
                    // The assignment inside the condition also stores the extra in
                    // CommonUtils.lastResultFlag, but only when data is not null. A true value
                    // leaves the screen through goBack.
                    boolean changed = data != null && (CommonUtils.lastResultFlag = data.getBooleanExtra(Strings.decrypt("", ""), false));
                    if (changed) {
                        goBack();
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Restart path: the fresh instance is started without the extra, so it takes the normal
        // path. The return skips all view setup for this one.
        if (intent.getBooleanExtra(restartExtraKey, false)) {
            int themeType = LocaleHelper.getSavedTheme(this);
            LocaleHelper.applyTheme(this, themeType);
            LocaleHelper.recreate(this, themeType);
            startActivity(new Intent(this, getClass()));
            finish();
            return;
        }
        ThemeHelper.applyDefaults(this);
        // Integrity check: compares part of the app signature, randomly by prefix or as a whole
        try {
            String signature = SignatureChecker.getSignature(this).substring(1093, 1124);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % 2 == 0L) {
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
                    SignatureChecker.onVerificationFailed();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.onVerificationFailed();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureChecker.onVerificationFailed();
            throw null;
        }
        // If inflation fails, the views do not exist, so all wiring below is skipped and only the
        // error dialog is shown.
        boolean crashed = false;
        try {
            setContentView(R.layout.ad);
        } catch (Exception ex) {
            ex.printStackTrace();
            new ErrorDialog(this).show();
            crashed = true;
        }
        if (!crashed) {
            ViewUtils.applyPrimaryFont(this, (TextView) findViewById(R.id.a1f));
            View backView = findViewById(R.id.om);
            backView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger2.logEvent(Strings.decrypt("", ""), Strings.decrypt("", ""));
                    SettingsActivity.this.goBack();
                }
            });
            // Turning the back arrow 180 degrees makes it point the right way in right-to-left
            // layouts.
            if (DensityUtils.isRtl(this)) {
                backView.setRotation(180.0f);
            }
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                TextView infoView = findViewById(R.id.a_k);
                // String.valueOf turns a null versionName into the text "null" rather than
                // throwing. A missing package is only printed, so the label keeps its layout text.
                infoView.setText(getString(R.string.n5, new Object[]{String.valueOf(packageInfo.versionName)}));
                ViewUtils.applyFontStyle(this, infoView);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.listView = findViewById(R.id.a1e);
            this.adapter = new SettingsAdapter(this);
            // The adapter reads its key through this activity. onDestroy clears the link so the
            // adapter stops holding the activity.
            this.adapter.prefKeyProvider = this;
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new SettingsItemClickListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // Only set when onCreate reached the list setup; the restart path and the error path
            // leave adapter null.
            this.adapter.prefKeyProvider = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                Logger2.logInfo(prefKey, Strings.decrypt("", ""));
                // On grant, the cloud store refreshes in the background. On denial, the request is
                // sent again only if an earlier denial was already recorded, and then the denial
                // is recorded.
                if (PermissionUtils.isGranted(grantResults)) {
                    CloudStoreManager.getInstance().refreshInBackground();
                } else {
                    if (PhotoPrefs.hasDeniedStorageAccess(this)) {
                        PermissionUtils.requestPermission(this, PermissionConstants.STORAGE);
                    }
                    PhotoPrefs.setHasDeniedStorageAccess(this, true);
                    break;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // The list is rebuilt from SettingsItemsBuilder only when the matching key changes and ads
        // are now removed. Other keys leave it as is.
        if (TextUtils.equals(key, Strings.decrypt("", "")) && adapter != null && AdStatus.isAdRemoved(this)) {
            SettingsAdapter settingsAdapter = adapter;
            settingsAdapter.items = SettingsItemsBuilder.build(settingsAdapter.context);
            settingsAdapter.notifyDataSetChanged();
        }
    }

    public void showSubscribePage() {
        AnalyticsHelper.logEnumEventWithParam(this, EventCode.SUBSCRIBE_CLICK, Strings.decrypt("", ""));
        Bundle bundle = new Bundle();
        bundle.putString(Strings.decrypt("", ""), Strings.decrypt("", ""));
        // The subscribe page is added over the settings screen into container R.id.nd with the
        // logged source in its bundle. onBackPressed then sends back presses to it while it is
        // visible.
        FragmentFactory.addFragment(this, SubscribeProFragment.class, bundle, R.id.nd, true, true);
    }

    @Override
    public void onBackPressed() {
        SubscribeProFragment subscribeProFragment = (SubscribeProFragment) FragmentFactory.findFragment(this, SubscribeProFragment.class);
        if (subscribeProFragment == null || !subscribeProFragment.isVisible()) {
            ProCelebrateFragment proCelebrateFragment = (ProCelebrateFragment) FragmentFactory.findFragment(this, ProCelebrateFragment.class);
            if (proCelebrateFragment == null || !proCelebrateFragment.isVisible()) {
                // With no fragments left, back leaves the screen through goBack instead of the
                // default finish.
                if (FragmentFactory.getFragmentCount(this) != 0) {
                    super.onBackPressed();
                } else {
                    goBack();
                }
            } else {
                proCelebrateFragment.showProCelebration();
            }
        } else {
            subscribeProFragment.handleBackPress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public String getPrefKey() {
        return prefKey;
    }
}
