package com.fenneno.collagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.fenneno.collagemaker.activity.DeviceImages;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.GridEditorTest;
import com.fenneno.collagemaker.activity.MainActivity;
import com.fenneno.collagemaker.activity.PickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import photoeditor.photocollage.fotogrid.photogrid.R;
import butterknife.internal.ClickDebounce;
import unnamed.ActionGate;
import unnamed.AppUtils;
import unnamed.BackgroundTask;
import unnamed.PermissionConstants;
import unnamed.PhotoGridManager;
import unnamed.StickerManager2;
import unnamed.TemplateRepository;

/**
 * The app as a user starts and drives it, for tests of a job from the app's start: photos on the
 * device, the launcher's start to the home screen, a home button, the gallery, the screen it opens.
 * Each screen is started from the intent that the one before started it with, as LaunchApp does.
 */
public class AppStart {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** What reached a thread's uncaught-exception handler since the app's start (on a device each ends the app); printed too. */
    public static final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());

    /** Puts one 400x300 JPEG of each colour on the device (folder "Camera") and grants storage; returns their paths. */
    public static List<String> photos(int... colors) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceImages.install();
        List<String> paths = new ArrayList<>();
        for (int color : colors) {
            paths.add(DeviceImages.add(app, "Camera", "photo" + paths.size() + ".jpg", color, 400, 300, 100 + paths.size()));
        }
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        return paths;
    }

    /**
     * Starts the activity that was started next, built from the intent it was started with: the editor
     * once its photos have loaded. Screens that finished are destroyed first, as Android does.
     */
    public static Activity next() throws Exception {
        for (Iterator<ActivityController<? extends Activity>> it = started.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        Activity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity instanceof EditActivity ? GridEditorTest.loaded((EditActivity) activity) : activity;
    }

    /** Closes every screen that next started (call it after each test), so none stays signed up for the app's events. */
    public static void close() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * Starts the app from the launcher's MAIN/LAUNCHER intent: EmptyActivity opens the home screen, with the
     * More page over it and the splash under that; back and the splash's timeout show home. Waits for
     * the layouts that home loads in the background. The device's storage is mounted, with room; the
     * app's statics that an earlier test in the JVM set start as a new process has them.
     */
    public static MainActivity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        uncaught.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            uncaught.add(e);
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
        StickerManager2.getInstance().reset();
        PhotoGridManager.sInstance = null;
        ActionGate.lastTimes.clear();
        AppUtils.externalDir = null;
        ClickDebounce.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 100000, 100000);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        shadowOf(app).clearNextStartedActivities();
        app.startActivity(launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        next();
        MainActivity home = (MainActivity) next();
        for (int i = 0; i < 200 && TemplateRepository.needsReload(); i++) {
            Thread.sleep(50);
        }
        home.onBackPressed();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        return home;
    }

    /** From home: taps a home button (Collage R.id.ev, Edit R.id.f4, Scrapbook R.id.gb); returns the gallery, its photos listed. */
    public static PickerActivity gallery(MainActivity home, int button) throws Exception {
        home.findViewById(button).performClick();
        PickerActivity picker = (PickerActivity) next();
        BackgroundTask.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Taps each photo in the gallery's shown folder, in turn. */
    public static void tap(PickerActivity picker, String... paths) {
        for (String path : paths) {
            int i = 0;
            while (!path.equals(picker.mGalleryView.adapter.getMediaFolder(i).path)) {
                i++;
            }
            picker.mGalleryView.gridView.performItemClick(null, i, i);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * From home: taps a home button, the photos in the gallery, and Next where the gallery waits for
     * it; returns the activity that opens (see next).
     */
    public static Activity open(MainActivity home, int button, String... paths) throws Exception {
        PickerActivity picker = gallery(home, button);
        tap(picker, paths);
        if (!picker.isFinishing()) {
            picker.findViewById(R.id.ft).performClick();
        }
        return next();
    }
}
