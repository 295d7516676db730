/*
 * Checks that the manifest routes shared images to the three share screens, and that each screen
 * refuses to start at its signature check. The check runs in two passes: unsigned first, then with
 * signing info set on the package. receivers resolves an intent through the package manager and
 * returns sorted simple class names, so its toString gives a stable order to compare. The
 * gallery's separate check, ActivityGuard.guard, is exercised in both passes too.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import unnamed.ActivityGuard;

/**
 * Images that another app sends reach the three share screens through the manifest's filters;
 * each screen stops at the signature check, unsigned or signed with another certificate (behind it,
 * EditActivity takes the same SEND intents: GridEditorTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A TreeSet keeps the names sorted. Each name is cut after its last '.', and a name with no
     * dot stays whole because lastIndexOf gives -1, so the cut starts at 0.
     */
    private TreeSet<String> receivers(Intent intent) {
        TreeSet<String> names = new TreeSet<>();
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : found) {
            names.add(info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1));
        }
        return names;
    }

    @Test
    public void sharedImagesReachTheShareScreensWhichStayBehindTheSignatureCheck() {
        Uri photo = Uri.parse("content://media/external/images/media/1");
        Intent one = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo);
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(photo);
        photos.add(photo);
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos);
        // One JPEG via SEND reaches the edit and free screens; two PNGs via SEND_MULTIPLE reach
        // the free and grid screens; plain text reaches none.
        assertEquals("[ShareEditActivity, ShareFreeActivity]", receivers(one).toString());
        assertEquals("[ShareFreeActivity, ShareGridActivity]", receivers(many).toString());
        assertEquals("[]", receivers(new Intent(Intent.ACTION_SEND).setType("text/plain")).toString());

        // Each screen is paired with an intent its filter accepts.
        Object[][] starts = {{ShareEditActivity.class, one}, {ShareFreeActivity.class, one}, {ShareGridActivity.class, many}};
        for (String copy : new String[] {"an unsigned copy", "a copy signed with another certificate"}) {
            for (Object[] start : starts) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) start[0];
                try {
                    // The copied intent gets an explicit class, so the shared originals stay
                    // unchanged between passes.
                    Robolectric.buildActivity(screen, new Intent((Intent) start[1]).setClass(app, screen)).setup();
                    fail(screen.getSimpleName() + " opened in " + copy);
                } catch (SecurityException expected) {
                    // refused, as the checks want
                }
            }
            try {
                // The guard, run on a plain Activity, must throw in each pass.
                ActivityGuard.guard(Robolectric.buildActivity(Activity.class).get());
                fail("the gallery's second check passed " + copy);
            } catch (SecurityException expected) {
                // MediaActivity's second check refuses it too
            }
            // After the first pass, signing info is set on the package info the shadow package
            // manager returns, so the second pass runs as the copy signed with another
            // certificate.
            SigningInfo signing = new SigningInfo();
            shadowOf(signing).setSignatures(new Signature[] {new Signature(new byte[1500])});
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        }
    }
}
