/*
 * A transient launch screen that does all of its work in onCreate and then hands off to
 * MainActivity. It installs a crash handler, sets up file and console logging, and records
 * version, first-use and upgrade markers in shared preferences. It also starts the update-check
 * service, requests ad consent, loads remote config on a new thread and may show an update dialog.
 * Several preference steps depend on order; for example, the new-user version is fixed before a
 * uuid is first created. Finishing at the end keeps this screen out of the back stack.
 */
package com.fenneno.collagemaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenneno.collagemaker.MyApp;
import com.google.ads.consent.ConsentInformation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.UpdateCheckService;
import unnamed.StoreUpdateTask;
import unnamed.ConfigLoadTask;
import unnamed.EventCode;
import unnamed.Strings;
import unnamed.LogFormat;
import unnamed.ConsentCallback;
import unnamed.CloudStoreManager;
import unnamed.VersionState;
import unnamed.UpdateDialog;
import unnamed.AnalyticsHelper;
import unnamed.TaskExecutor;
import unnamed.AppUtils;
import unnamed.AppMode;
import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.PhotoPrefs;
import unnamed.PrefHelper;
import unnamed.RemoteConfig;
import unnamed.StorageUtils;
import unnamed.Trace2;
import unnamed.CrashHandler;
import unnamed.Logger2;

public class EmptyActivity extends Activity {

    public static final String TAG = Strings.decode("", "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one such activity is tracked in AppMode.lastActivity: a previous instance is
        // finished before this one replaces it, and AppHelper.currentActivity is pointed here as
        // well.
        if (AppMode.lastActivity != null) {
            AppMode.lastActivity.finish();
            AppMode.lastActivity = null;
        }
        AppMode.lastActivity = this;
        AppHelper.currentActivity = this;
        
        // 设置全局异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Fresh builders on every launch, so trace and log text from an earlier run in the same
        // process is discarded.
        Trace2.logBuilder = new StringBuilder();
        Trace2.traceBuilder = new StringBuilder();
        // The first-enter time is written once: only for a new user and only while the stored
        // value is still the default 0, so later launches keep the original timestamp.
        if (PhotoPrefs.isNewUser(this) && PhotoPrefs.getPreferences(this).getLong("FirstEnterTime",0) ==0){
            PhotoPrefs.getPreferences(this).edit().putLong("FirstEnterTime",System.currentTimeMillis()).apply();
        }

        // 启动日志系统
        String logDir = AppUtils.getLogDir();
        String logName = Strings.decode("", "");
        // The directory and file name are assigned to the static fields before getInstance is
        // called, so the logger instance is created or reset with them.
        Logger2.logDir = logDir;
        Logger2.logName = logName;
        Logger2 logger = Logger2.getInstance();
        if (Logger2.fileLogging) {
            logger.reset();
        }
        Logger2.fileLogging = true;
        Logger2 logger1 = Logger2.getInstance();
        if (Logger2.fileLogging) {
            logger1.reset();
        }
        Logger2.consoleLogging = true;
        Logger2.log(TAG, Strings.decode("", "") + android.os.Process.myPid());

        String mainPubId = Strings.decode("", "");

        int currentVersionCode = DensityUtils.getAppVersionCode(this);
        Context applicationContext = getApplicationContext();
        boolean versionChanged = false;
        VersionState.versionUpdate = false;
        VersionState.versionCode = currentVersionCode;
        // These two request settings are rewritten on every launch, whatever was stored before:
        // request_version becomes 2 and extends_request_data is cleared.
        PrefHelper.getPrefs(applicationContext).edit().putInt("request_version", 2).apply();
        PrefHelper.getPrefs(applicationContext).edit().putString("extends_request_data", null).apply();
        VersionState.forceUpdate = false;
        try {
            // The stored code defaults to 0, so a first install always counts as a version change,
            // as does any upgrade or downgrade; the new code is saved immediately.
            int savedVersionCode = PrefHelper.getPrefs(applicationContext).getInt("app_version_code", 0);
            int versionCode = VersionState.versionCode;
            if (savedVersionCode != versionCode) {
                PrefHelper.getPrefs(applicationContext).edit().putInt("app_version_code", versionCode).apply();
                versionChanged = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Start UpdateCheckService when the update interval has passed or the version changed.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long lastPostTime = PrefHelper.getPrefs(applicationContext).getLong("last_post_time", 0L);
            // Due when now is past last_post_time plus update_interval days (default 5, at
            // 86,400,000 ms per day). With last_post_time 0 and the default interval, the
            // condition holds for any current clock, so the service starts. A version change
            // starts it regardless of the interval.
            if (currentTimeMillis - (PrefHelper.getPrefs(applicationContext).getInt("update_interval", 5) * 86400000L + lastPostTime) > 0L
                    || versionChanged) {
                applicationContext.startService(new Intent(applicationContext, UpdateCheckService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Startup aborts with IllegalArgumentException when the publisher id is empty or the
        // integer resource reads 0. These checks run after the update service may already have
        // been started.
        if (TextUtils.isEmpty(mainPubId)) {
            throw new IllegalArgumentException("Please set main admob_pub_id in PromoterParams.");
        }
        if (applicationContext.getResources().getInteger(R.integer.e) == 0) {
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");
        }

        // Request AdMob consent info for GDPR.
        try {
            // Consent is requested only while the stored status is -1. The result arrives
            // asynchronously in ConsentCallback, and any exception is logged rather than thrown.
            if (PrefHelper.getConsentStatus(applicationContext) == -1) {
                AppHelper.getInstance().logDebug(applicationContext, "Consent:request");
                ConsentInformation consentInformation = ConsentInformation.getInstance(applicationContext);
                String[] publisherIds = {mainPubId};
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentCallback(applicationContext));
            }
        } catch (Throwable ignored) {
            AppHelper.getInstance().logException(applicationContext, ignored);
        }

        // Update App when new version released.
        UpdateDialog updateDialog = new UpdateDialog();
        boolean forceUpdate = VersionState.forceUpdate;
        int later_count = PrefHelper.getPrefs(this).getInt("update_later_count", 0);
        // The update prompt uses update_later_count as a throttle. At 0 or 6 the stored update
        // info is checked. From 1 to 5 (and at any negative value) the count is incremented, so
        // from 1 five launches pass before it reaches 6. At 7 or more nothing happens here. The
        // count is never incremented past 6 in this method.
        updateCheck:
        if (later_count == 0 || later_count == 6) {
            String updateinfo = PrefHelper.getPrefs(this).getString("updateinfoCode", "");
            if (updateinfo != null && !updateinfo.equals("")) {
                try {
                    JSONObject object = new JSONObject(updateinfo);
                    // Below API 30, the update is skipped via the labelled break when the package
                    // named in the JSON is found installed. From API 30 on, no installed-package
                    // check is made and the type check follows directly.
                    if (Build.VERSION.SDK_INT < 30) {
                        String packageName = object.getString("package");
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = getPackageManager().getPackageInfo(packageName, 8192);
                        } catch (Throwable ignored) {
                            // 未找到时保持为 null
                        }
                        boolean packageInstalled;
                        if (packageInfo == null) {
                            Log.e("AppUtils", "No:" + packageName);
                            packageInstalled = false;
                        } else {
                            packageInstalled = true;
                        }
                        if (packageInstalled) {
                            break updateCheck;
                        }
                    }

                    int type = object.getInt("type");
                    // A dialog is shown only for type 1 or 3, and only when update_ver is strictly
                    // greater than the stored update_version; malformed JSON or missing keys end
                    // in the catch and are logged.
                    if (type == 1 || type == 3) {
                        int updateVer = object.getInt("update_ver");
                        int currentVersion = PrefHelper.getPrefs(this).getInt("update_version", 0);
                        if (updateVer > currentVersion) {
                            String downloadUrl = object.optString("url_market");
                            String title = object.optString("title");
                            String description = object.optString("info");
                            updateDialog.show(this, downloadUrl, title, description, updateVer, forceUpdate);
                        }
                    }
                } catch (Throwable throwable) {
                    AppHelper.getInstance().logException(this, throwable);
                }
            }
        } else if (later_count < 7) {
            PrefHelper.setUpdateLaterCount(this, later_count + 1);
        }

        Context appContext = getApplicationContext();
        List<String> configKeys = RemoteConfig.keys;
        // Remote config loads on its own thread, so onCreate does not wait for it; configKeys is
        // read but not passed to the task.
        new Thread(new ConfigLoadTask(appContext, 2)).start();

        // 获取当前版本号
        int version = DensityUtils.getAppVersionCode(this);
        // 如果是老用户
        if (PhotoPrefs.getVersionCode(this) < version) {
            // This block runs only when the stored version code is below the installed one.
            CloudStoreManager cloudStoreManager = CloudStoreManager.getInstance();
            int lastVersionCode = PhotoPrefs.getVersionCode(this);
            // Only a previous code between 1 and 9999 marks the user as updated in the guide
            // preferences and schedules StoreUpdateTask on the executor.
            if (lastVersionCode > 0 && lastVersionCode < 10000) {
                SharedPreferences guidePrefs = MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
                SharedPreferences.Editor guideEditor = guidePrefs.edit();
                guideEditor.putBoolean("KEY_UPDATE_USER", true);
                guideEditor.apply();
                TaskExecutor.execute(new StoreUpdateTask(cloudStoreManager));
            }

            // 如果上个版本号不为空
            if (PhotoPrefs.getVersionCode(this) > 0) {
                // 如果版本号大于上个版本号
                if (DensityUtils.getAppVersionCode(this) > PhotoPrefs.getVersionCode(this)) {
                    // 用于区分老用户是否升级
                    PhotoPrefs.getPreferences(this).edit().putBoolean("UpgradeUser", true).apply();
                }
            }
            // Upgrade steps use thousands of the version code. For example, a stored code 2105
            // gives 2, so both the below-3 and below-4 migrations run, in that order, into one
            // editor that is applied once at the end.
            int oldVersion = PhotoPrefs.getVersionCode(this)/1000;
            int version1 = DensityUtils.getAppVersionCode(this)/1000;
            Logger2.log("SP", "onUpgrade oldVersion = " + oldVersion);
            SharedPreferences.Editor edit = PhotoPrefs.getPreferences(this).edit();
            if (oldVersion < 3) {
                edit.remove("isUpdateUser").remove("NewDownloadUser");
                // 将旧的模板资源 id 转为资源名保存
                SharedPreferences preferences = PhotoPrefs.getPreferences(this);
                // Slots 2 to 18 are checked. Each stored template drawable id is rewritten as its
                // resource entry name, because integer resource ids are not stable between builds
                // while names are; an id that no longer resolves is skipped.
                for (int index = 2; index < 19; index++) {
                    int drawableId = preferences.getInt("TemplateDrawableId_" + index, 0);
                    if (drawableId != 0) {
                        try {
                            String resourceEntryName = getResources().getResourceEntryName(drawableId);
                            if (!TextUtils.isEmpty(resourceEntryName)) {
                                edit.putString("TemplateId_" + index, resourceEntryName);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The single UseOriginRatio flag is replaced by two per-slot flags, both set only if
            // the old setting was enabled.
            if (oldVersion < 4) {
                boolean originRatioEnabled = PhotoPrefs.isOriginRatioEnabled(this);
                edit.remove("UseOriginRatio");
                edit.remove("enabledHintDragSwap");
                if (originRatioEnabled) {
                    edit.putBoolean("UseOriginRatio_1", true);
                    edit.putBoolean("UseOriginRatio_2", true);
                }
            }
            edit.apply();
        }
        // The installed code is stored on every launch, after any upgrade steps above have run.
        PhotoPrefs.getPreferences(this).edit().putInt("VersionCode", version).apply();

        // 记录新用户版本
        if (PhotoPrefs.getPreferences(this).getInt("NewUserVersion", -1) == -1) {
            // This must run before the uuid is generated below. A user who already has a uuid when
            // the key is first seen gets 1, while a fresh install records the current version
            // code.
            PhotoPrefs.getPreferences(this).edit()
                    .putInt("NewUserVersion", !PhotoPrefs.getUuid(this).equals("") ?
                            1 : version).apply();
        }

        // 如果 uuid 为空
        if (PhotoPrefs.getUuid(this).equals("")) {
            // 生成新 uuid
            String uuid = UUID.randomUUID().toString();
            // 保存 uuid
            PhotoPrefs.getPreferences(this).edit().putString("uuid", uuid).apply();
            // Tags are switched on only at the moment a uuid is first created.
            PhotoPrefs.getPreferences(this).edit().putBoolean("isTurnOnTags", true).apply();
        }

        // 为 崩溃分析 级联 uuid
        try {
            // The uuid is guaranteed to have been created above before it is attached to crash
            // reports; a failure is only logged.
            FirebaseCrashlytics.getInstance().setUserId(PhotoPrefs.getUuid(this));
        } catch (Exception e) {
            Logger2.log(TAG, Strings.decode("", "") + e);
            e.printStackTrace();
        }

        // A single line of device context for the log file: app version, OS release, model, short
        // time-zone name, free bytes on external storage, uuid and timestamp.
        Logger2.log(TAG, LogFormat.newBuilder("AppVer:").append(DensityUtils.getAppVersionName(this))
                .append(",OS:").append(Build.VERSION.RELEASE)
                .append(",Model:").append(Build.MODEL)
                .append(",TimeZone:").append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                .append(",Space:").append(StorageUtils.getAvailableBytes(AppUtils.getExternalStoragePath()))
                .append(",ID:").append(PhotoPrefs.getUuid(this))
                .append(",time:").append(System.currentTimeMillis()).toString());
        // FirstVisit is true only on the launch that first writes the key, and only if the user
        // version is current; on any other launch it is overwritten with false.
        if (AppUtils.isUserVersionCurrent(this) && !PhotoPrefs.getPreferences(this).contains("FirstVisit")) {
            PhotoPrefs.getPreferences(this).edit().putBoolean("FirstVisit", true).apply();
            // 首次进入事件
            AnalyticsHelper.logEvent(this, EventCode.FIRST_VISIT, Strings.decode("", ""));

        } else {
            PhotoPrefs.getPreferences(this).edit().putBoolean("FirstVisit", false).apply();
        }

        Logger2.log(TAG, Strings.decode("", "") + AppUtils.isUserVersionCurrent(this));
        Logger2.log(TAG, Strings.decode("", "") + PhotoPrefs.isFirstVisit(this));
        Intent intent = getIntent();
        // When the intent carries the boolean extra, the source paths, single flag, page, tag and
        // origin code are forwarded to MainActivity with CLEAR_TOP.
        if (intent != null && intent.getBooleanExtra(Strings.decode("", ""), false)) {
            Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
            ArrayList<String> srcPaths = intent.getStringArrayListExtra(Strings.decode("", ""));
            boolean isSingle = intent.getBooleanExtra(Strings.decode("", ""), false);
            String srcPage = intent.getStringExtra(Strings.decode("", ""));
            String spTag = intent.getStringExtra(Strings.decode("", ""));
            int fromFromWhere = intent.getIntExtra(Strings.decode("", ""), 0);

            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(Strings.decode("", ""), true);
            i.putStringArrayListExtra(Strings.decode("", ""), srcPaths);
            i.putExtra(Strings.decode("", ""), isSingle);
            i.putExtra(Strings.decode("", ""), srcPage);
            i.putExtra(Strings.decode("", ""), spTag);
            i.putExtra(Strings.decode("", ""), fromFromWhere);
            startActivity(i);

        } else {
            // The normal start path applies CLEAR_TOP only when AppMode.clearTop is set, and
            // resets that flag so it affects a single launch.
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra(Strings.decode("", ""), true);
            if (AppMode.clearTop) {
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppMode.clearTop = false;
            }
            startActivity(i);
        }
        // The activity always finishes after starting MainActivity, so it never stays in the back
        // stack.
        finish();
    }
}
