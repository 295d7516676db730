/*
 * Drives the page shown after an image is saved. It sends the image to a share target chosen by
 * the tapped item's type, offers a rating popup, a Pro subscription page or a full-screen ad, and
 * leaves for the picker or the home screen. Share paths set AppMode.sharePending once an activity
 * has started. showResultFullScreenAd uses fullScreenAttempted to remember that an attempt ran,
 * and skips the ad step while that flag is true. The view from BasePresenter is told to show its
 * home button after a share, and to show a rate dialog when rating takes priority.
 */
package unnamed;

import androidx.core.content.FileProvider;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.BaseActivity;
import com.fenneno.collagemaker.activity.PickerActivity;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ImageResultPresenter extends BasePresenter<ImageResultView> {
    /**
     * Set at the end of each showResultFullScreenAd call that gets past the Pro check; while it is
     * true, that method skips the ad step.
     */
    public boolean fullScreenAttempted = false;

    @Override
    public String getTag() {
        return "ImageResultPresenter";
    }

    /**
     * str is the saved image as a file path or a URI string. shareType picks the action: 0 is the
     * generic share sheet, 1 a save confirmation, 2 to 6 one app each, and 7 email. Any other
     * value only reaches showHomeButton.
     */
    public void shareToTarget(Activity activity, RecyclerView.ViewHolder holder, String str) {
        String str2;
        ShareAdapter.ShareHolder shareHolder = (ShareAdapter.ShareHolder) holder;
        // The cast assumes holder is a ShareAdapter.ShareHolder and throws ClassCastException for
        // any other holder.
        int m = shareHolder.shareType;
        if (m != 0) {
            if (m == 1) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SAVE, "Save");
                // Toast text is a string resource, a space, then the save directory.
                String message = this.appContext.getString(R.string.mp) + " " + ColorPalette.saveDir;
                // Place the toast just above the tapped item
                int[] location = new int[2];
                View anchor = shareHolder.iconView;
                if (anchor != null) {
                    // With no icon view, location stays {0, 0} and y comes out negative.
                    anchor.getLocationOnScreen(location);
                }
                int offset = DensityUtils.dpToPx(this.appContext, 25.0F);
                // Example: if dpToPx returns 75 and the icon's top is at 1200, y = 1200 - 75 / 2 =
                // 1200 - 37 = 1163, because of integer division.
                int y = location[1] - offset / 2;
                try {
                    // Posting through runOnUiThread lets this run from any thread; a Throwable
                    // raised while posting is printed and swallowed, so the method still reaches
                    // showHomeButton.
                    activity.runOnUiThread(new ToastRunnable(activity, message, 0, y));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (m == 2) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "Instagram");
                str2 = "com.instagram.android";
                // Types 2 to 6 differ only in the logged label and the target package; each hands
                // str to shareToPackage with an image MIME type.
                AppUtils.shareToPackage(activity, str2, str, "image/*");
            } else if (m == 3) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "WhatsApp");
                str2 = "com.whatsapp";
                AppUtils.shareToPackage(activity, str2, str, "image/*");
            } else if (m == 4) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "Facebook");
                str2 = "com.facebook.katana";
                AppUtils.shareToPackage(activity, str2, str, "image/*");
            } else if (m == 5) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "Messenger");
                str2 = "com.facebook.orca";
                AppUtils.shareToPackage(activity, str2, str, "image/*");
            } else if (m == 6) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "Twitter");
                str2 = "com.twitter.android";
                AppUtils.shareToPackage(activity, str2, str, "image/*");
            } else if (m == 7) {
                AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "Email");
                // Builds one SEND intent that carries the image, then copies it for each app that
                // handles mailto:, so the chooser offers mail apps.
                File file = new File(str);
                Logger2.info("File Selector", "包名" + activity.getApplicationContext().getPackageName());
                Uri uri = null;
                // Above API 23 a str that is already a URI string is parsed as is; a plain path
                // goes through the FileProvider authority formed from the application id plus
                // ".fileprovider".
                if (Build.VERSION.SDK_INT > 23) {
                    try {
                        if (UriUtil.isUriString(str)) {
                            uri = Uri.parse(str);
                        } else {
                            uri = FileProvider.getUriForFile(activity, AppUtils.getApplicationId() + ".fileprovider", file);
                        }
                    } catch (IllegalArgumentException e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("The selected file can't be shared: ");
                        sb.append(file.toString());
                        Logger2.error("File Selector", sb.toString(), e);
                    }
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent intent = new Intent("android.intent.action.SEND");
                if (Build.VERSION.SDK_INT > 23) {
                    // Flag 1 grants the receiving app read access to the content URI.
                    intent.addFlags(1);
                } else {
                    intent.setFlags(4194304);
                }
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", "");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // This mailto: intent is only used to ask which activities handle email; it is
                // never started.
                Intent intent2 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                List queryIntentActivities = activity.getPackageManager().queryIntentActivities(intent2, 65600);
                ArrayList arrayList = new ArrayList();
                // Each copy is pinned to one mail activity by package and component; with no mail
                // app, the plain SEND intent becomes the only entry, so any image handler can
                // receive it.
                if (queryIntentActivities.size() > 0) {
                    Iterator it = queryIntentActivities.iterator();
                    while (it.hasNext()) {
                        ActivityInfo activityInfo = ((ResolveInfo) it.next()).activityInfo;
                        Intent intent3 = new Intent(intent);
                        intent3.setPackage(activityInfo.packageName);
                        intent3.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                        arrayList.add(intent3);
                    }
                } else {
                    arrayList.add(intent);
                }
                // The list always holds at least one entry, so remove(0) cannot fail. Example:
                // three mail apps give one main intent plus two initial intents.
                Intent createChooser = Intent.createChooser((Intent) arrayList.remove(0), "");
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                try {
                    activity.startActivity(createChooser);
                    // Set only when startActivity returned without throwing.
                    AppMode.sharePending = true;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            AnalyticsHelper.logEvent(this.appContext, EventCode.SHARE, "More");
            File file2 = new File(str);
            Intent intent4 = new Intent("android.intent.action.SEND");
            // From API 24 the URI is set as data and as stream, with read permission granted; the
            // two extra keys carry a flag and the original str unless isShareSelfDisabled returns
            // true.
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri uri;
                    if (UriUtil.isUriString(str)) {
                        uri = Uri.parse(str);
                    } else {
                        uri = FileProvider.getUriForFile(activity, AppUtils.getApplicationId() + ".fileprovider", file2);
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("The selected file shared: ");
                    sb2.append(uri);
                    Logger2.info("File Selector", sb2.toString());
                    intent4.addFlags(1);
                    intent4.setDataAndType(uri, "image/*");
                    intent4.putExtra("android.intent.extra.STREAM", uri);
                    if (!AppUtils.isShareSelfDisabled()) {
                        intent4.putExtra("EXTRA_KEY_SHARE_SELF", true);
                        intent4.putExtra("EXTRA_KEY_IMAGE_FILE_PATH", str);
                    }
                } catch (IllegalArgumentException e3) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("The selected file can't be shared: ");
                    sb3.append(file2.toString());
                    Logger2.error("File Selector", sb3.toString(), e3);
                }
            } else {
                intent4.putExtra("android.intent.extra.STREAM", Uri.fromFile(file2));
                intent4.setType("image/*");
                intent4.setFlags(4194304);
            }
            try {
                // Starts SEND with request code 12. If that throws, the exception is reported and
                // the same intent is retried through a chooser; an exception from that second
                // start reaches the caller.
                activity.startActivityForResult(intent4, 12);
                AppMode.sharePending = true;
            } catch (Exception e4) {
                AppUtils.reportException(e4);
                e4.printStackTrace();
                activity.startActivityForResult(Intent.createChooser(intent4, ""), 12);
                AppMode.sharePending = true;
            }
        }
        // Reached for every share type, unknown values included, unless an exception escapes
        // above.
        this.view.showHomeButton();
    }

    /** After a save: the rating popup over the result page, when PromoGate allows it and it is not open yet. */
    public void showRatePopup(AppCompatActivity activity) {
        // Returns early for a null or finishing activity, or when a RatePopupFragment is already
        // shown, so repeated calls do not stack popups.
        if (activity == null || activity.isFinishing() || AppHelper.isFragmentShown(activity, RatePopupFragment.class)) {
            return;
        }
        if (PromoGate.shouldShowRating(activity, false)) {
            FragmentFactory.addFragment(activity, RatePopupFragment.class, null, R.id.nd, true, false);
        }
    }

    /**
     * Picks one outcome in priority order: the Pro page, then a rating dialog, then a full-screen
     * ad.
     */
    public void showResultFullScreenAd(Activity activity) {
        // Logged before any check, so every call is counted.
        AnalyticsHelper.logEvent(this.appContext, "\u7ed3\u679c\u9875\u5c1d\u8bd5\u5c55\u793a\u5168\u5c4f");
        // The Pro page wins first when PromoGate allows it and the user is not already Pro; the
        // early return leaves fullScreenAttempted unchanged.
        if (PromoGate.shouldShowPro(activity, false) && !AdStatus.isPro(activity)) {
            Bundle createBundle = Util.createBundle("PRO_FROM", "ResultGuide");
            FragmentFactory.addFragment((AppCompatActivity) activity, SubscribeProFragment.class, createBundle, R.id.nd, true, true);
            AnalyticsHelper.logEvent(this.appContext, "\u7ed3\u679c\u9875\u5c1d\u8bd5\u5c55\u793a\u5168\u5c4f\u5931\u8d25\uff1a\u5c55\u793aPro");
            return;
        }
        // The rating check runs once, and its result decides both the dialog and the ad gate.
        boolean c = PromoGate.shouldShowRating(activity, false);
        if (c) {
            AnalyticsHelper.logEvent(this.appContext, "\u7ed3\u679c\u9875\u5c1d\u8bd5\u5c55\u793a\u5168\u5c4f\u5931\u8d25\uff1a\u5c55\u793a\u8bc4\u5206");
            this.view.showRateDialog();
        }
        // The ad is tried only when no rating dialog was shown, no attempt ran before, and
        // canShowAds is true. Example: c false, flag false and canShowAds true give !(false), so
        // the block runs; flipping any one of the three skips it.
        if (!((c || this.fullScreenAttempted) ? true : !AdStatus.canShowAds(MyApp.getContext()))) {
            // Placements are tried in order: ResultPage, Unlock, Splash. The first show that
            // returns true ends the chain; if all three return false, nothing is logged.
            if (FullScreenAdManager.INSTANCE.show(activity, AdPlacement.ResultPage)) {
                AnalyticsHelper.logEvent(this.appContext, "\u7ed3\u679c\u9875\u5c55\u793a\u5168\u5c4f\u6210\u529f");
                AnalyticsHelper.logEventIfNotEmpty(this.appContext, "\u7ed3\u679c\u9875\u5c55\u793a\u5168\u5c4f\u6210\u529f: ResultPage");
            } else if (FullScreenAdManager.INSTANCE.show(activity, AdPlacement.Unlock)) {
                AnalyticsHelper.logEvent(this.appContext, "\u7ed3\u679c\u9875\u5c55\u793a\u5168\u5c4f\u6210\u529f");
                AnalyticsHelper.logEventIfNotEmpty(this.appContext, "\u7ed3\u679c\u9875\u5c55\u793a\u5168\u5c4f\u6210\u529f: Unlock");
            } else if (FullScreenAdManager.INSTANCE.show(activity, AdPlacement.Splash)) {
                AnalyticsHelper.logEvent(this.appContext, "\u7ed3\u679c\u9875\u5c55\u793a\u5168\u5c4f\u6210\u529f");
                AnalyticsHelper.logEventIfNotEmpty(this.appContext, "\u7ed3\u679c\u9875\u5c55\u793a\u5168\u5c4f\u6210\u529f: Splash");
            }
        }
        // Set even when no ad showed, so later calls skip the ad block while the flag stays true.
        this.fullScreenAttempted = true;
    }

    /**
     * Mode 64 goes home through AppExitHelper; any other mode reopens PickerActivity with that
     * mode and finishes this activity.
     */
    public void openImageSelector(BaseActivity baseActivity, int mode) {
        // Only a missing intent is handled; baseActivity itself must be non-null.
        if (baseActivity.getIntent() == null) {
            Logger2.info("ImageResultPresenter", "showImageSelectorActivity failed: activity = null || activity.getIntent() = null");
            return;
        }
        if (mode == 64) {
            new AppExitHelper(baseActivity).backToHomeWithOptions(baseActivity, true, false);
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setClass(baseActivity, PickerActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing PickerActivity
            // in the task are cleared.
            intent.setFlags(67108864);
            // The autoshow name, the autoshow type (default -1) and FROM_EDIT (default false) are
            // copied from the incoming intent, so the picker sees the same values.
            String stringExtra = baseActivity.getIntent().getStringExtra("STORE_AUTOSHOW_NAME");
            int intExtra = baseActivity.getIntent().getIntExtra("STORE_AUTOSHOW_TYPE", -1);
            intent.putExtra("STORE_AUTOSHOW_NAME", stringExtra);
            intent.putExtra("STORE_AUTOSHOW_TYPE", intExtra);
            intent.putExtra("EXTRA_KEY_MODE", mode);
            intent.putExtra("FROM_EDIT", baseActivity.getIntent().getBooleanExtra("FROM_EDIT", false));
            // Updated before the start, so it changes even if startActivity then throws.
            AppMode.currentMode = mode;
            AnalyticsHelper.logUserFlowState(baseActivity, 2);
            baseActivity.startActivity(intent);
            // Skipped if startActivity throws, which leaves the result page open.
            baseActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("ImageResultPresenter", "showImageSelectorActivity occur exception", e);
        }
    }
}
