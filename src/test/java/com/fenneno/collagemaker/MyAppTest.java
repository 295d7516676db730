/*
 * Checks that Robolectric creates the manifest's MyApp, that its static accessors return that same
 * object, that its main handler runs on the main looper, and that the package has a launch intent.
 */
package com.fenneno.collagemaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void applicationFromTheManifestIsCreated() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        assertSame(app, MyApp.getAppContext());
        assertSame(Looper.getMainLooper(), MyApp.mainHandler.getLooper());
        // Null here would mean no launcher activity resolves, leaving AppStart and LaunchApp
        // nothing to start.
        assertNotNull(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }
}
