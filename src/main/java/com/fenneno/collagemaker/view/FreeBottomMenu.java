/*
 * Builds its entries in code in the constructor. Each entry is a vertical icon and label whose tag
 * holds its tool type, and all entries share one onClick. The icon and label fields are read back
 * from each entry's children, so they depend on addEntry adding the icon first and the label
 * second. The highlighted panel's name is kept in selectedFragment, so refreshState can paint it
 * again.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import unnamed.ClickEvent;
import unnamed.DensityUtils;

/**
 * Bottom tool bar of the free-style editor. Each entry posts a ClickEvent with its tool type
 * (1 ratio, 11 border, 4 background, 3 filter, 5 sticker, 6 text, 7 doodle, 10 add photo), which
 * FreeStyleActivity turns into the tool's fragment. The ratio and border entries stay
 * highlighted while their panel is open (setBtnSelected).
 */
public class FreeBottomMenu extends LinearLayout implements View.OnClickListener {
    /**
     * The icons are tinted with these colours through setColorFilter, and the labels are set to
     * them as text colours.
     */
    public static final int COLOR_NORMAL = Color.rgb(255, 255, 255);
    public static final int COLOR_SELECTED = Color.rgb(255, 196, 0);

    public ViewGroup addPhotoLayout;
    public ImageView addPhotoIcon;
    public TextView addPhotoText;
    public ViewGroup ratioLayout;
    public ImageView ratioIcon;
    public TextView ratioText;
    public ViewGroup borderLayout;
    public ImageView borderIcon;
    public TextView borderText;
    public ViewGroup backgroundLayout;
    public ImageView backgroundIcon;
    public TextView backgroundText;
    public ViewGroup backgroundListLayout;
    public ImageView backgroundListIcon;
    public TextView backgroundListText;
    public ViewGroup filterLayout;
    public ViewGroup stickerLayout;
    public ViewGroup textLayout;
    public ViewGroup doodleLayout;
    // Simple name of the panel whose entry is highlighted, or null.
    public String selectedFragment;

    public FreeBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Entries appear left to right in the order of these calls. Child 0 is the icon and child
        // 1 the label.
        addPhotoLayout = addEntry(10, android.R.drawable.ic_menu_add, "Add");
        addPhotoIcon = (ImageView) addPhotoLayout.getChildAt(0);
        addPhotoText = (TextView) addPhotoLayout.getChildAt(1);
        ratioLayout = addEntry(1, android.R.drawable.ic_menu_crop, "Ratio");
        ratioIcon = (ImageView) ratioLayout.getChildAt(0);
        ratioText = (TextView) ratioLayout.getChildAt(1);
        borderLayout = addEntry(11, android.R.drawable.ic_menu_view, "Border");
        borderIcon = (ImageView) borderLayout.getChildAt(0);
        borderText = (TextView) borderLayout.getChildAt(1);
        backgroundLayout = addEntry(4, android.R.drawable.ic_menu_gallery, "Background");
        backgroundIcon = (ImageView) backgroundLayout.getChildAt(0);
        backgroundText = (TextView) backgroundLayout.getChildAt(1);
        // The background list fields point to the same views as the background fields, so a change
        // made through either one shows in both.
        backgroundListLayout = backgroundLayout;
        backgroundListIcon = backgroundIcon;
        backgroundListText = backgroundText;
        filterLayout = addEntry(3, android.R.drawable.ic_menu_manage, "Filter");
        stickerLayout = addEntry(5, android.R.drawable.ic_menu_slideshow, "Sticker");
        textLayout = addEntry(6, android.R.drawable.ic_menu_edit, "Text");
        doodleLayout = addEntry(7, android.R.drawable.ic_menu_sort_by_size, "Doodle");
    }

    /** One entry: an icon over a label, spread evenly along the bar; its tag is its tool type. */
    public final ViewGroup addEntry(int type, int iconRes, String label) {
        Context context = getContext();
        LinearLayout entry = new LinearLayout(context);
        entry.setOrientation(VERTICAL);
        entry.setGravity(Gravity.CENTER);
        entry.setTag(type);
        // The icon is a 24 dp square, e.g. 72 px at density 3.
        int size = DensityUtils.dpToPx(context, 24.0F);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setColorFilter(COLOR_NORMAL);
        entry.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextSize(10.0F);
        text.setTextColor(COLOR_NORMAL);
        text.setGravity(Gravity.CENTER);
        entry.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        entry.setOnClickListener(this);
        // A width of 0 with weight 1 splits the bar's width evenly, so each of the eight entries
        // gets an eighth.
        addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        return entry;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the bar itself is not clickable, when the entry is disabled, or
        // when the tag is not an Integer. addEntry stores the type boxed, so every entry passes
        // that last check.
        if (!isClickable() || !v.isEnabled() || !(v.getTag() instanceof Integer)) {
            return;
        }
        // The tag is unboxed into the event and posted on the default EventBus, which delivers it
        // to its subscribers.
        EventBus.getDefault().post(new ClickEvent((Integer) v.getTag()));
    }

    /**
     * Highlights the entry of the named panel ("FreeRatioFragment" or "FreeBorderFragment");
     * null highlights none.
     */
    public void setBtnSelected(String fragmentName) {
        // The name is stored before recolouring, so refreshState can apply the same highlight
        // again.
        selectedFragment = fragmentName;
        // Comparing on the literals makes null give false for both, which clears both highlights.
        boolean ratio = "FreeRatioFragment".equals(fragmentName);
        boolean border = "FreeBorderFragment".equals(fragmentName);
        ratioIcon.setColorFilter(ratio ? COLOR_SELECTED : COLOR_NORMAL);
        ratioText.setTextColor(ratio ? COLOR_SELECTED : COLOR_NORMAL);
        // A disabled border entry keeps whatever colours it had. Once it is enabled again, the
        // highlight needs another setBtnSelected or refreshState call to show.
        if (borderLayout.isEnabled()) {
            borderIcon.setColorFilter(border ? COLOR_SELECTED : COLOR_NORMAL);
            borderText.setTextColor(border ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /** Shows the highlight again, e.g. after the screen came back. */
    public void refreshState() {
        setBtnSelected(selectedFragment);
    }
}
