/*
 * Shows a fixed row of eight share targets built from three parallel arrays indexed by adapter
 * position. SHARE_TYPES gives the action code stored on the holder, PACKAGES the app whose icon is
 * looked up, and NAMES the caption. Each tile is built in code as an icon over a small caption.
 * setItemsEnabled, or its alias setEnabledState, flips one flag for all tiles and rebinds them,
 * dimming them while disabled.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of share targets under a saved image. Each holder carries the share type that
 * ImageResultPresenter.shareToTarget acts on: 1 save, 2 Instagram, 3 WhatsApp, 4 Facebook,
 * 5 Messenger, 6 Twitter, 7 email, 0 the system share sheet. While the image is still being
 * saved the targets are shown disabled.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {
    /**
     * The three arrays must keep the same length and order, because position i in each describes
     * the same target; getItemCount follows SHARE_TYPES alone.
     */
    public static final int[] SHARE_TYPES = {1, 2, 3, 4, 5, 6, 7, 0};
    /**
     * null marks targets with no app of their own; their icon comes from the switch in loadIcon.
     */
    public static final String[] PACKAGES = {null, "com.instagram.android", "com.whatsapp",
            "com.facebook.katana", "com.facebook.orca", "com.twitter.android", null, null};
    public static final String[] NAMES = {"Save", "Instagram", "WhatsApp", "Facebook", "Messenger",
            "Twitter", "Email", "More"};

    public final Context context;
    /**
     * One flag shared by every tile; it starts true, so targets are usable until the owner
     * disables them.
     */
    public boolean enabled = true;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setItemsEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setEnabledState(boolean enabled) {
        setItemsEnabled(enabled);
    }

    @Override
    public int getItemCount() {
        return SHARE_TYPES.length;
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtils.dpToPx(parent.getContext(), 48.0F);
        ImageView icon = new ImageView(parent.getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(11.0F);
        layout.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Wrap content lets each tile take the width of its wider child, either the 48dp icon or
        // the caption.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ShareHolder(layout, icon, name);
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, int position) {
        // Set again on every bind, because a recycled holder still carries the type of its
        // previous position.
        holder.shareType = SHARE_TYPES[position];
        holder.iconView.setImageDrawable(loadIcon(position));
        holder.nameView.setText(NAMES[position]);
        holder.itemView.setEnabled(enabled);
        // Disabled tiles are both unclickable and drawn at 40% opacity.
        holder.itemView.setAlpha(enabled ? 1.0F : 0.4F);
    }

    /** The app's own icon for an app target, a system icon for save, email and more. */
    public final Drawable loadIcon(int position) {
        // An installed app gives its own icon; if the package is not installed, the tile falls
        // back to the default activity icon rather than the system share icon.
        String pkg = PACKAGES[position];
        if (pkg != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                return pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                return context.getPackageManager().getDefaultActivityIcon();
            }
        }
        // Reached only for null packages: types 1 and 7 get their own system icons, and any other
        // type, here 0, gets the share icon.
        switch (SHARE_TYPES[position]) {
            case 1:
                return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_save);
            case 7:
                return ContextCompat.getDrawable(context, android.R.drawable.ic_dialog_email);
            default:
                return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_share);
        }
    }

    public static class ShareHolder extends RecyclerView.ViewHolder {
        public int shareType;
        public ImageView iconView;
        public TextView nameView;

        public ShareHolder(android.view.View itemView, ImageView iconView, TextView nameView) {
            // shareType stays 0 until onBindViewHolder sets it.
            super(itemView);
            this.iconView = iconView;
            this.nameView = nameView;
        }
    }
}
