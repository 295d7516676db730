/*
 * Checks under Robolectric that the picker screen stays open once it is built with storage
 * permission, and that the free-style, media, crop and poster screens throw SecurityException when
 * built without the app's signature.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import unnamed.PermissionConstants;

/** The gallery as the home screen's collage action opens it, and the editors that the signature check guards. */
@RunWith(RobolectricTestRunner.class)
public class EditorScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickerOpensForACollage() {
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        Activity picker = Robolectric.buildActivity(PickerActivity.class, new Intent().putExtra("EXTRA_KEY_MODE", 2)).setup().get();
        // Runs the queued main-thread work, so that a finish posted during setup would already
        // show in isFinishing.
        ShadowLooper.idleMainLooper();
        assertEquals(false, picker.isFinishing());
    }

    @Test
    public void freeStyleGalleryCropAndPosterStayBehindTheSignatureCheck() {
        // Each screen is tried on its own, so one that opens fails the test under its own name.
        for (Class<? extends Activity> screen : Arrays.asList(FreeStyleActivity.class, MediaActivity.class, CropActivity.class, PosterActivity.class)) {
            try {
                // setup() drives create, start and resume, so a check in any of them throws from
                // here.
                Robolectric.buildActivity(screen).setup();
                fail(screen.getSimpleName() + " opened without the app's signature");
            } catch (SecurityException expected) {
                // an unsigned build is refused, as the check wants
            }
        }
    }
}
