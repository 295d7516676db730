/*
 * Checks consent across two launches on one Application. Starting EmptyActivity and draining the
 * main looper stores an UNKNOWN status. MainActivity then shows a dialog, and a click in it
 * records PERSONALIZED. The two parts run in this order on the same app, so whatever the first
 * launch writes to preferences is there when the second starts.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;

import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AppPrefs;
import unnamed.PrefHelper;

/** The launch asks the consent stand-in, which reports the status as not yet known; home then asks the user once. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unknownConsentFromTheStandInIsAskedOnHome() {
        // The stored status reads -1 at the start, before either activity has run.
        assertEquals(-1, PrefHelper.getConsentStatus(app));
        Robolectric.buildActivity(EmptyActivity.class).setup();
        // Runs the main-thread work queued by the launch. Without it, the check below could see
        // the value from before the launch.
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.UNKNOWN.ordinal(), PrefHelper.getConsentStatus(app));

        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bi).performClick();
        assertFalse(dialog.isShowing());
        // Two helpers read the same choice: PrefHelper returns it as an ordinal int, and AppPrefs
        // returns the ConsentStatus value.
        assertEquals(ConsentStatus.PERSONALIZED, AppPrefs.getConsentStatus(app));
    }
}
