/*
 * Drives MainActivity's pro page under Robolectric. Each test builds the activity, opens the page
 * through openPro, clicks views, and checks pro status, ad status, toasts and which fragments
 * remain. A test makes a purchase succeed by putting a product id into the static
 * BillingClient.ownedProductIds before the click. That set and CloudStoreManager.instance are
 * static and shared, so they are cleared after every test. ClickDebounce is reset before every
 * test.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.android.billingclient.api.BillingClient;
import com.fenneno.collagemaker.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import butterknife.internal.ClickDebounce;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AdStatus;
import unnamed.CloudStoreManager;
import unnamed.FragmentFactory;
import unnamed.PhotoPrefs;

/** The pro screen from home's pro button, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProScreenTest {
    /**
     * Application context used for the pro and ads status checks and for the connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clicksEnabled() {
        // Reset before each test so click state left by an earlier test does not affect this
        // test's performClick calls.
        ClickDebounce.reset();
    }

    @After
    public void unpay() {
        // Ids added by a paid test would otherwise make later tests start as already owning a
        // plan.
        BillingClient.ownedProductIds.clear();
        // Nulls the shared manager held in a static field, so it is not carried into the next test
        // along with the product ids.
        CloudStoreManager.instance = null;
    }

    /**
     * Clicks tn and idles the main looper so the posted fragment transaction completes. If no
     * SubscribeProFragment was added, the assert fails the calling test right here.
     */
    private SubscribeProFragment openPro(MainActivity home) {
        home.findViewById(R.id.tn).performClick();
        ShadowLooper.idleMainLooper();
        SubscribeProFragment pro = (SubscribeProFragment) FragmentFactory.findFragment(home, SubscribeProFragment.class);
        assertNotNull(pro);
        return pro;
    }

    /**
     * Calls onClick on the last ClickableSpan in mTvDetails directly instead of simulating a touch
     * at its text position. It assumes the restore link is the last span; with no spans the index
     * is -1 and the test throws.
     */
    private static void clickRestore(SubscribeProFragment pro) {
        Spanned text = (Spanned) pro.mTvDetails.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[links.length - 1].onClick(pro.mTvDetails);
        // Runs work posted by the click, such as the toast, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unpaidStoreLeavesProOffAndRestoreFindsNothing() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubscribeProFragment pro = openPro(home);
        // the plans asked from billing are kept
        assertNotNull(CloudStoreManager.getInstance().billingClient.getProductDetails("vip.yearly"));
        assertNotNull(CloudStoreManager.getInstance().billingClient.getProductDetails("vip.permanent"));
        // The one-time plan starts selected.
        assertTrue(pro.mViewOneTime.isSelected());
        // the stand-in offers the yearly plan without a free trial
        assertEquals(pro.getString(R.string.l4), pro.mTxt7dayFreeTitle.getText().toString());

        // Selecting mViewFree deselects mViewOneTime, so only one plan is selected at a time.
        pro.mViewFree.performClick();
        assertTrue(pro.mViewFree.isSelected());
        assertFalse(pro.mViewOneTime.isSelected());
        // With ownedProductIds empty, clicking ep leaves pro off and the page stays open.
        pro.getView().findViewById(R.id.ep).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AdStatus.isPro(app));
        assertNotNull(FragmentFactory.findFragment(home, SubscribeProFragment.class));

        clickRestore(pro);
        // Restore with nothing owned shows toast kz and pro stays off.
        assertEquals(pro.getString(R.string.kz), ShadowToast.getTextOfLatestToast());
        assertFalse(AdStatus.isPro(app));

        // offline, buying stops at the network check
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pro.getView().findViewById(R.id.ep).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(pro.getString(R.string.jj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidStoreTurnsProOnAndCelebrates() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubscribeProFragment pro = openPro(home);
        // Ads are allowed before buying, so the later false shows that turning pro on turned them
        // off.
        assertTrue(AdStatus.canShowAds(app));
        // Owning vip.permanent makes the next click on ep end with pro on.
        BillingClient.ownedProductIds.add("vip.permanent");
        pro.getView().findViewById(R.id.ep).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AdStatus.isPro(app));
        assertFalse(AdStatus.canShowAds(app));
        // The pro page removes itself and the celebrate page is added in its place.
        assertFalse(pro.isAdded());
        assertNotNull(FragmentFactory.findFragment(home, ProCelebrateFragment.class));
    }

    /**
     * With the one-time celebrate page already shown (its flag off), a purchase still closes the pro
     * page: the page removes its own class, not that of the callback it runs in.
     */
    @Test
    public void paidStoreClosesTheProPageWithoutCelebrate() {
        // The flag is set before the activity is built, so the page reads it as off from the
        // start.
        PhotoPrefs.setProCelebrateEnabled(app, false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubscribeProFragment pro = openPro(home);
        BillingClient.ownedProductIds.add("vip.permanent");
        pro.getView().findViewById(R.id.ep).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AdStatus.isPro(app));
        assertNull(FragmentFactory.findFragment(home, SubscribeProFragment.class));
        assertNull(FragmentFactory.findFragment(home, ProCelebrateFragment.class));
    }

    @Test
    public void closingWithTheRemoteConfigDefaultsShowsNoPromotion() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubscribeProFragment pro = openPro(home);
        // the remote config stand-in has no "christmas_config", so its default "" turns the promotion off
        assertFalse(pro.shouldShowChristmasPromotion());
        // Clicking ej with the promotion off closes the page and never creates christmasDialog.
        pro.getView().findViewById(R.id.ej).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(pro.christmasDialog);
        assertNull(FragmentFactory.findFragment(home, SubscribeProFragment.class));
    }
}
