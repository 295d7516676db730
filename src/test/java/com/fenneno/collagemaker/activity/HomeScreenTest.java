package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.fenneno.collagemaker.fragment.commonfragment.MoreFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import butterknife.internal.ClickDebounce;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.FragmentFactory;
import unnamed.Logger2;
import unnamed.PermissionConstants;
import unnamed.PhotoPrefs;

import static org.robolectric.Shadows.shadowOf;

/** The start and the home screen, run as the launcher runs them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clicksEnabled() {
        ClickDebounce.reset();
    }

    @Test
    public void startSetsUpTheAppAndOpensHome() {
        Activity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(empty.isFinishing());
        assertNotEquals("", PhotoPrefs.getUuid(app));
        assertTrue(PhotoPrefs.getVersionCode(app) >= 0);
        assertNotNull(Logger2.logDir);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.fq).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(FragmentFactory.findFragment(home, MoreFragment.class));

        shadowOf(app).grantPermissions(PermissionConstants.STORAGE);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.f4).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("EXTRA_KEY_MODE", 0));
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.gb).performClick();
        assertEquals(16, shadowOf(app).getNextStartedActivity().getIntExtra("EXTRA_KEY_MODE", 0));

        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(FragmentFactory.findFragment(home, SubscribeProFragment.class));

        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ge).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceWarnsAndTwiceLeaves() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(home.getString(R.string.cv), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsPolicyAndFeedbackStayBehindTheSignatureCheck() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(SettingsActivity.class, PolicyActivity.class, FeedbackActivity.class)) {
            try {
                Robolectric.buildActivity(screen).setup();
                fail(screen.getSimpleName() + " opened without the app's signature");
            } catch (SecurityException expected) {
                // an unsigned build is refused, as the check wants
            }
        }
    }
}
