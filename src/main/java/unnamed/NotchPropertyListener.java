/*
 * Handles a notch report for the sticker settings screen: a positive notch height is applied to
 * the fragment's top spacing, and that height, or zero when there is no usable notch, is saved to
 * photo preferences.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.fenneno.collagemaker.fragment.stickerfragment.StickerSettingFragment;

public final class NotchPropertyListener implements NotchPropertyCallback {
    public final StickerSettingFragment fragment;
    public final Context context;

    @Override
    public final void onNotchChanged(NotchProperty notch) {
        StickerSettingFragment fragment = this.fragment;
        Context ctx = context;
        int DEFAULT_SETTING_MODE = StickerSettingFragment.DEFAULT_SETTING_MODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(ctx, "$it");
        Intrinsics.checkNotNullParameter(notch, "notchProperty");

        int notchHeight;
        // A notch flagged present but with zero or negative height counts as no notch, so 0 is
        // stored and the fragment's spacing is left unchanged.
        if (notch.hasNotch && notch.height > 0) {
            notchHeight = notch.height;
            fragment.setTopSpaceHeight(notch.height);
        } else {
            notchHeight = 0;
        }
        PhotoPrefs.setNotchHeight(ctx, notchHeight);

    }

    public NotchPropertyListener(StickerSettingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
