/*
 * Implements a toolbar of editing tool buttons: it inflates a fixed set of tool views, chooses
 * which of them appear for the current AppMode, sizes them from the screen width, and turns each
 * tap into an analytics event plus a ClickEvent posted on the default EventBus. The constructor
 * binds every view, sets the "new" badges from stored preferences and routes all button clicks to
 * this class's onClick. Afterwards the host calls refreshMenuItems, refreshFilterState,
 * setBtnSelected and the other update methods as the editor state changes. State shared between
 * methods is the bound views, the menuItems list and the last seen orientation. Which tool
 * actually opens is left to the EventBus subscribers.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.GuidePrefs;
import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.ImageItem;
import unnamed.EditorSession;
import unnamed.AnalyticsHelper;
import unnamed.BooleanPrefWriter;
import androidx.core.content.ContextCompat;
import unnamed.DensityUtils;
import unnamed.AppMode;
import unnamed.ClickEvent;
import unnamed.GridContainerItem;
import unnamed.PhotoPrefs;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger2;

/**
 * Serves as the click listener for all twenty tool buttons, so one onClick dispatches on the
 * clicked view's id.
 */
public class EditToolsMenuLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Context passed to the constructor, used for preference reads and writes and the time warp
     * check; it stays null if the constructor returned early.
     */
    public Context hostContext;

    /**
     * Holds all twenty tool buttons in the constructor's order, whether or not they are currently
     * placed in itemContainer; applyItemWidths and setClickable work on this list, while
     * refreshMenuItems builds its own per-mode lists.
     */
    public List<View> menuItems = new ArrayList<>();

    public LinearLayout layoutItem;
    public LinearLayout ratioItem;
    public LinearLayout borderItem;
    public LinearLayout mirrorItem;
    public LinearLayout backgroundItem;
    public LinearLayout adjustItem;
    public LinearLayout filterItem;
    public LinearLayout posterItem;
    public LinearLayout originalItem;
    public LinearLayout rotateItem;
    public LinearLayout cropItem;
    public LinearLayout frameItem;
    public LinearLayout textItem;
    public LinearLayout mosaicItem;
    public LinearLayout cutoutItem;
    public LinearLayout blurItem;
    public FrameLayout stickerItem;
    public LinearLayout doodleItem;
    public LinearLayout addPhotoItem;
    public ImageView addPhotoIcon;
    /**
     * Hidden by updateFrameVisibility and skipped by refreshMenuItems whenever GuidePrefs says the
     * time warp ad should not be shown.
     */
    public FrameLayout timeWarpItem;
    /**
     * The parent that refreshMenuItems empties and refills with the tools for the current mode.
     */
    public ViewGroup itemContainer;
    /**
     * Bound to R.id.a9q in the constructor; this is the view updateBottomText rewrites, not the
     * constructor's local variable of the same name, which is bound to R.id.a9x.
     */
    public TextView posterLabel;
    public AppCompatImageView backgroundNewMark;
    public AppCompatImageView stickerNewMark;
    public TextView textNewMark;
    public TextView mosaicNewMark;
    public ImageView layoutIcon;
    public ImageView adjustIcon;
    public ImageView borderIcon;
    public ImageView ratioIcon;
    public TextView layoutLabel;
    public TextView filterLabel;
    public TextView adjustLabel;
    public TextView ratioLabel;
    public TextView borderLabel;
    public AppCompatImageView filterIcon;
    public AppCompatImageView gridIcon;
    public TextView gridLabel;
    public TextView titleLabel;
    public TextView timeWarpBadge;
    public AppCompatImageView titleIcon;
    /**
     * Last orientation seen, starting from the constructor's configuration, so
     * onConfigurationChanged can tell an orientation change from other configuration changes.
     */
    public int orientation;

    public EditToolsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With a null context the method returns before inflating, so every view field stays null.
        if (null == context) {
            return;
        } else {
            hostContext = context;
        }

        orientation = context.getResources().getConfiguration().orientation;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root makes the layout's views children of this view, which is
        // what lets the findViewById calls below find them.
        inflater.inflate(R.layout.bx, this);

        itemContainer = findViewById(R.id.fl);
        stickerItem = findViewById(R.id.gh);
        layoutItem = findViewById(R.id.ev);
        ratioItem = findViewById(R.id.g2);
        filterItem = findViewById(R.id.f8);
        textItem = findViewById(R.id.gy);
        doodleItem = findViewById(R.id.f3);
        mirrorItem = findViewById(R.id.fp);
        posterItem = findViewById(R.id.gx);
        cropItem = findViewById(R.id.ex);
        frameItem = findViewById(R.id.fc);
        originalItem = findViewById(R.id.fw);
        blurItem = findViewById(R.id.em);
        titleIcon = findViewById(R.id.r9);
        addPhotoItem = findViewById(R.id.e9);
        // The add button's icon is the image inside it.
        for (int i = 0; addPhotoItem != null && i < addPhotoItem.getChildCount(); i++) {
            // Only the first ImageView child is taken; if the add button has no ImageView child,
            // addPhotoIcon stays null.
            if (addPhotoItem.getChildAt(i) instanceof ImageView) {
                addPhotoIcon = (ImageView) addPhotoItem.getChildAt(i);
                break;
            }
        }
        timeWarpItem = findViewById(R.id.f5);
        timeWarpBadge = findViewById(R.id.a8p);
        gridIcon = findViewById(R.id.q_);
        backgroundItem = findViewById(R.id.ek);
        borderItem = findViewById(R.id.en);
        adjustItem = findViewById(R.id.eb);
        rotateItem = findViewById(R.id.g8);
        stickerNewMark = findViewById(R.id.wa);
        backgroundNewMark = findViewById(R.id.w7);
        filterIcon = findViewById(R.id.qu);
        gridLabel = findViewById(R.id.a7v);
        mosaicItem = findViewById(R.id.fr);
        cutoutItem = findViewById(R.id.ey);
        mosaicNewMark = findViewById(R.id.w_);
        textNewMark = findViewById(R.id.wb);

        layoutIcon = findViewById(R.id.r0);
        layoutLabel = findViewById(R.id.a88);
        borderIcon = findViewById(R.id.qf);
        ratioIcon = findViewById(R.id.rd);
        borderLabel = findViewById(R.id.a82);
        ratioLabel = findViewById(R.id.a9o);
        ImageView toolIcon = findViewById(R.id.rr);
        filterLabel = findViewById(R.id.a8r);
        adjustIcon = findViewById(R.id.qa);
        adjustLabel = findViewById(R.id.a7x);

        // 初始化控件
        if (PhotoPrefs.getPreferences(hostContext).getBoolean("EnableStickerNewMark", true)
                && PhotoPrefs.isUpgradeUser(hostContext)) {
            // The sticker badge shows only when the stored flag is true, which is also its default
            // when unset, and the user counts as an upgrade user; tapping the sticker button later
            // writes the flag as false.
            ViewUtils.setVisible(stickerNewMark, true);
        } else {
            ViewUtils.setVisible(stickerNewMark, false);
        }

        // The time warp badge follows the guide key "KEY_TIME_WARP_SCAN_AD_TRY", which onClick
        // dismisses when the time warp button is tapped while the badge is showing.
        if (GuidePrefs.INSTANCE.shouldShowGuide("KEY_TIME_WARP_SCAN_AD_TRY")) {
            ViewUtils.setVisible(timeWarpBadge, true);
        } else {
            ViewUtils.setVisible(timeWarpBadge, false);
        }

        // Every button gets this as its listener, so each id handled in onClick must belong to one
        // of these views.
        stickerItem.setOnClickListener(this);
        layoutItem.setOnClickListener(this);
        ratioItem.setOnClickListener(this);
        filterItem.setOnClickListener(this);
        textItem.setOnClickListener(this);
        doodleItem.setOnClickListener(this);
        cropItem.setOnClickListener(this);
        mirrorItem.setOnClickListener(this);
        frameItem.setOnClickListener(this);
        originalItem.setOnClickListener(this);
        blurItem.setOnClickListener(this);
        addPhotoItem.setOnClickListener(this);
        timeWarpItem.setOnClickListener(this);
        backgroundItem.setOnClickListener(this);
        borderItem.setOnClickListener(this);
        adjustItem.setOnClickListener(this);
        posterItem.setOnClickListener(this);
        mosaicItem.setOnClickListener(this);
        cutoutItem.setOnClickListener(this);
        rotateItem.setOnClickListener(this);

        // These locals exist only for the text size and typeface calls below. Several share names
        // with fields, but apart from this.posterLabel and titleLabel the fields keep the views
        // bound above; ratioLabel and gridLabel here refer to different ids than the fields of
        // those names.
        TextView posterLabel = findViewById(R.id.a9x);
        TextView layoutLabel = findViewById(R.id.a88);
        TextView filterLabel = findViewById(R.id.a8r);
        TextView textLabel = findViewById(R.id.a_3);
        TextView doodleLabel = findViewById(R.id.a8n);
        TextView mirrorLabel = findViewById(R.id.a8d);
        TextView addPhotoLabel = findViewById(R.id.a8x);
        TextView rotateLabel = findViewById(R.id.a7z);
        TextView borderLabel = findViewById(R.id.a82);
        TextView adjustLabel = findViewById(R.id.a7x);
        this.posterLabel = findViewById(R.id.a9q);
        TextView backgroundLabel = findViewById(R.id.a98);
        TextView ratioLabel = findViewById(R.id.a81);
        TextView gridLabel = findViewById(R.id.a7v);
        TextView stickerLabel = findViewById(R.id.a_2);
        TextView originalLabel = findViewById(R.id.a9_);
        TextView rateLabel = findViewById(R.id.a9o);
        titleLabel = findViewById(R.id.a9g);

        // Text size adjustment covers only some labels, while the typeface is applied to all of
        // them, including rateLabel and this.posterLabel.
        ViewUtils.adjustTextSize(posterLabel, getContext());
        ViewUtils.adjustTextSize(layoutLabel, getContext());
        ViewUtils.adjustTextSize(filterLabel, getContext());
        ViewUtils.adjustTextSize(textLabel, getContext());
        ViewUtils.adjustTextSize(doodleLabel, getContext());
        ViewUtils.adjustTextSize(mirrorLabel, getContext());
        ViewUtils.adjustTextSize(addPhotoLabel, getContext());
        ViewUtils.adjustTextSize(titleLabel, getContext());
        ViewUtils.adjustTextSize(this.gridLabel, getContext());
        ViewUtils.adjustTextSize(rotateLabel, getContext());
        ViewUtils.adjustTextSize(borderLabel, getContext());
        ViewUtils.adjustTextSize(adjustLabel, getContext());
        ViewUtils.applyTypeface(getContext(), rateLabel);
        ViewUtils.applyTypeface(getContext(), posterLabel);
        ViewUtils.applyTypeface(getContext(), layoutLabel);
        ViewUtils.applyTypeface(getContext(), filterLabel);
        ViewUtils.applyTypeface(getContext(), textLabel);
        ViewUtils.applyTypeface(getContext(), doodleLabel);
        ViewUtils.applyTypeface(getContext(), mirrorLabel);
        ViewUtils.applyTypeface(getContext(), backgroundLabel);
        ViewUtils.applyTypeface(getContext(), addPhotoLabel);
        ViewUtils.applyTypeface(getContext(), titleLabel);
        ViewUtils.applyTypeface(getContext(), ratioLabel);
        ViewUtils.applyTypeface(getContext(), gridLabel);
        ViewUtils.applyTypeface(getContext(), rotateLabel);
        ViewUtils.applyTypeface(getContext(), borderLabel);
        ViewUtils.applyTypeface(getContext(), adjustLabel);
        ViewUtils.applyTypeface(getContext(), stickerLabel);
        ViewUtils.applyTypeface(getContext(), originalLabel);
        ViewUtils.applyTypeface(getContext(), this.posterLabel);

        // The order here sets only the order of menuItems, not the display order; refreshMenuItems
        // decides which tools appear and in what order.
        menuItems.addAll(Arrays.asList(rotateItem,
                layoutItem,
                ratioItem,
                cropItem,
                mirrorItem,
                filterItem,
                stickerItem,
                textItem,
                doodleItem,
                frameItem,
                originalItem,
                blurItem,
                addPhotoItem,
                timeWarpItem,
                backgroundItem,
                borderItem,
                adjustItem,
                posterItem,
                mosaicItem,
                cutoutItem));

        // Widths are computed before updateFrameVisibility runs, so the time warp item is counted
        // with whatever visibility the inflated layout gives it.
        applyItemWidths(context, menuItems);

        // Applies the time warp ad rule to the item's visibility; refreshMenuItems applies the
        // same rule when it rebuilds the container.
        updateFrameVisibility();
    }

    /**
     * 根据当前模式刷新菜单项
     */
    public void refreshMenuItems() {
        List<View> refreshItems = new ArrayList<>();
        List<View> tempItems = new ArrayList<>();

        // Selects the tool list by mode value: modes 1 and 2 with a single image share one list of
        // sixteen tools, mode 2 with several images gets twelve grid tools, and modes 32 and 64
        // get seven tools each, led by mirror or poster.
        switch (AppMode.currentMode) {
            case 1:
                tempItems = Arrays.asList(originalItem, ratioItem, cropItem, rotateItem, filterItem, adjustItem, blurItem, backgroundItem, stickerItem, textItem, doodleItem, frameItem, mosaicItem, cutoutItem, addPhotoItem, timeWarpItem);
                break;
            case 2:
                if (EditorSession.isSingleImageMode()) {
                    tempItems = Arrays.asList(originalItem, ratioItem, cropItem, rotateItem, filterItem, adjustItem, blurItem, backgroundItem, stickerItem, textItem, doodleItem, frameItem, mosaicItem, cutoutItem, addPhotoItem, timeWarpItem);
                } else {
                    tempItems = Arrays.asList(layoutItem, borderItem, ratioItem, backgroundItem, stickerItem, textItem, doodleItem, frameItem, filterItem, adjustItem, addPhotoItem, timeWarpItem);
                }
                break;
            case 32:
                tempItems = Arrays.asList(mirrorItem, filterItem, adjustItem, stickerItem, textItem, doodleItem, timeWarpItem);
                break;
            case 64:
                tempItems = Arrays.asList(posterItem, stickerItem, textItem, filterItem, adjustItem, doodleItem, timeWarpItem);
                break;
            // Any other mode leaves the list empty, so the loop below adds nothing and the
            // container ends up with no tools.
            default:
                break;
        }
        refreshItems.addAll(tempItems);

        //更新MenuItems
        itemContainer.removeAllViews();
        // Clearing the container first lets items that were children of it be added again, because
        // ViewGroup.addView rejects a child that still has a parent.
        for (int i = 0, size = refreshItems.size(); i < size; i++) {
            // Time warp sits last in every list, so skipping it never leaves index i past the
            // container's child count; if it were moved earlier, a skipped item would make
            // addView(view, i) receive an index beyond the end and throw.
            if (refreshItems.get(i).getId() == timeWarpItem.getId()) {
                if (!GuidePrefs.INSTANCE.shouldShowTimeWarpAd(hostContext)) {
                    continue;
                }
            }
            itemContainer.addView(refreshItems.get(i), i);
            // Visibility is forced back to VISIBLE because updateFrameVisibility or the layout may
            // have set GONE on an item that this mode now shows.
            refreshItems.get(i).setVisibility(VISIBLE);
        }

        //更新title
        ImageItem imageItem = EditorSession.getSelectedImageItem();
        // With no selected image the title is left unchanged; otherwise positionMode 7 selects
        // title 7 and every other value selects title 1.
        if (imageItem != null) {
            if (imageItem.positionMode == 7) {
                updateTitle(7);
            } else {
                updateTitle(1);
            }
        }

        //刷新底部Tab展示文本
        updateBottomText();
    }

    /** Shows the background tool's "new" mark until the user has opened the backgrounds. */
    public void refreshBackgroundMark() {
        // Reads the flag through PhotoPrefs.getPrefs with a default of true; a click on the
        // background button clears it through PhotoPrefs.setBgNewMarkEnabled.
        ViewUtils.setVisible(backgroundNewMark, PhotoPrefs.getPrefs(hostContext).getBoolean("EnableBgNewMark", true));
    }

    //刷新Grid Tab以及Filter、Adjust菜单的可用状态
    public void refreshFilterState() {
        //设置Grid Tab的初始状态
        GridContainerItem containerItem = EditorSession.getContainerItem();
        // With no container item nothing changes, so the grid tab, filter and adjust keep their
        // previous state.
        if (containerItem != null) {
            // Only sets the grid tab to the R.string.kd text and R.drawable.pd icon; when the
            // resource Uri is set, the tab's current text and icon stay as they are.
            if (!containerItem.isResourceUriSet()) {
                this.gridLabel.setText(R.string.kd);
                gridIcon.setImageResource(R.drawable.pd);
            }
            //存在可编辑的图片时才启用Filter和Adjust
            boolean isFrameFilterAvailable = false;
            // Filter and adjust are enabled as soon as one grid item has isResourceUri false; if
            // all items are resource Uris, or the list is empty, the loop finds none and both stay
            // disabled.
            for (int i = 0, size = containerItem.gridItems.size(); i < size; i++) {
                if (!containerItem.gridItems.get(i).isResourceUri) {
                    isFrameFilterAvailable = true;
                    break;
                }
            }

            // Enabled state uses a white tint and full label alpha.
            if (isFrameFilterAvailable) {
                this.filterItem.setEnabled(true);
                this.filterIcon.setEnabled(true);
                this.filterIcon.setColorFilter(Color.rgb(255, 255, 255));
                this.filterLabel.setAlpha(1F);

                this.adjustItem.setEnabled(true);
                this.adjustIcon.setEnabled(true);
                this.adjustIcon.setColorFilter(Color.rgb(255, 255, 255));
                this.adjustLabel.setAlpha(1F);
            } else {
                // Disabled state uses a grey tint of rgb 85,85,85 and label alpha 0.4, and
                // setEnabled(false) also stops the buttons from reacting to taps.
                this.filterItem.setEnabled(false);
                this.filterIcon.setEnabled(false);
                this.filterIcon.setColorFilter(Color.rgb(85, 85, 85));
                this.filterLabel.setAlpha(0.4F);

                this.adjustItem.setEnabled(false);
                this.adjustIcon.setEnabled(false);
                this.adjustIcon.setColorFilter(Color.rgb(85, 85, 85));
                this.adjustLabel.setAlpha(0.4F);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Modes are checked in the order edit, grid, free, poster; if none matches, mode stays
        // null and is passed to the analytics calls as null.
        EventCode mode = null;
        if (AppMode.isEditMode()) {
            mode = EventCode.EDIT;
        } else if (AppMode.isGridMode()) {
            mode = EventCode.GRID;
        } else if (AppMode.isFreeMode()) {
            mode = EventCode.FREE;
        } else if (AppMode.isPosterMode()) {
            mode = EventCode.POSTER;
        }

        // The code stays -1 for an id not listed below, and that -1 is still posted on the
        // EventBus.
        int eid = -1;
        switch (v.getId()) {
            case R.id.e9:
                eid = 10;
                Logger2.log("TesterLog-Add Photo", "点击图片Frame菜单按钮");
                // Add is logged to analytics only in edit or single mode, but the ClickEvent is
                // posted in every mode.
                if (AppMode.isEditMode() || AppMode.isSingleMode()) {
                    AnalyticsHelper.logEvent(getContext(), mode, "Add");
                }
                break;
            case R.id.eb:
                eid = 12;
                Logger2.log("TesterLog-Add Photo", "点击图片Adjust菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Adjust");
                break;
            case R.id.ek:
                // Tapping a tool that shows a "new" badge hides the badge and stores the flag as
                // false, so the constructor or refreshBackgroundMark won't show it again.
                if (ViewUtils.isVisible(this.backgroundNewMark)) {
                    ViewUtils.setVisible(backgroundNewMark, false);
                    PhotoPrefs.setBgNewMarkEnabled(hostContext, false);
                }
                eid = 4;
                Logger2.log("TesterLog-Add Photo", "点击图片Background菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Background");
                break;
            case R.id.em:
                eid = 18;
                AnalyticsHelper.logEvent(getContext(), mode, "Blur");
                break;
            case R.id.en:
                eid = 11;
                Logger2.log("TesterLog-Add Photo", "点击图片Border菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Border");
                break;
            case R.id.ev:
                eid = 2;
                Logger2.log("TesterLog-Collage", "点击图片拼图Layout按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Layout");
                break;
            case R.id.ex:
                Logger2.log("TesterLog-Crop", "点击图片Crop菜单按钮");
                eid = 9;
                AnalyticsHelper.logEvent(getContext(), mode, "Crop");
                break;
            case R.id.ey:
                if (ViewUtils.isVisible(null)) {
                    BooleanPrefWriter.putBoolean(hostContext, "EnableCutoutNewMark", false);
                }
                eid = 21;
                AnalyticsHelper.logEvent(getContext(), mode, "Cutout");
                break;
            case R.id.f3:
                eid = 7;
                Logger2.log("TesterLog-Doodle", "点击图片Doodle菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Draw");
                break;
            case R.id.f5:
                // Time warp dismisses its guide key and posts code 25 but logs no analytics event.
                if (ViewUtils.isVisible(this.timeWarpBadge)) {
                    ViewUtils.setVisible(timeWarpBadge, false);
                    GuidePrefs.INSTANCE.dismissGuide("KEY_TIME_WARP_SCAN_AD_TRY");
                }
                eid = 25;
                break;
            case R.id.f8:
                eid = 3;
                Logger2.log("TesterLog-Filter", "点击图片滤镜菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Filter");
                break;
            case R.id.fc:
                eid = 8;
                Logger2.log("TesterLog-Crop", "点击图片Frame菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Frame");
                break;
            case R.id.fp:
                eid = 14;
                Logger2.log("TesterLog-Doodle", "点击图片Mirror菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Mirror");
                break;
            case R.id.fr:
                if (ViewUtils.isVisible(this.mosaicNewMark)) {
                    ViewUtils.setVisible(mosaicNewMark, false);
                    BooleanPrefWriter.putBoolean(hostContext, "EnableMosaicNewMark", false);
                }
                eid = 19;
                AnalyticsHelper.logEvent(getContext(), mode, "Mosaic");
                break;
            case R.id.fw:
                eid = 16;
                Logger2.log("TesterLog-Crop", "点击图片Original菜单按钮");

                // Without a selected image nothing is logged; crop mode or positionMode 7 logs
                // "Square", anything else logs "Original", and in both cases code 16 is posted.
                ImageItem item = EditorSession.getSelectedImageItem();
                if (item != null) {
                    if (!EditorSession.isCropMode() && item.positionMode != 7) {
                        AnalyticsHelper.logEvent(getContext(), mode, "Original");
                    } else {
                        AnalyticsHelper.logEvent(getContext(), mode, "Square");
                    }
                }
                break;
            case R.id.g2:
                Logger2.log("TesterLog-Collage", "点击图片拼图Ratio按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Ratio");
                eid = 1;
                break;
            case R.id.g8:
                eid = 23;
                AnalyticsHelper.logEvent(getContext(), mode, "Rotate");
                break;
            case R.id.gh:
                if (ViewUtils.isVisible(this.stickerNewMark)) {
                    ViewUtils.setVisible(stickerNewMark, false);
                    BooleanPrefWriter.putBoolean(hostContext, "EnableStickerNewMark", false);
                }
                eid = 5;
                Logger2.log("TesterLog-Sticker", "点击图片贴纸菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Sticker");
                break;
            case R.id.gx:
                eid = 15;
                Logger2.log("TesterLog-Add Photo", "点击图片Template菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Poster");
                break;
            case R.id.gy:
                if (ViewUtils.isVisible(this.textNewMark)) {
                    ViewUtils.setVisible(textNewMark, false);
                    BooleanPrefWriter.putBoolean(hostContext, "EnableTextNewMark", false);
                }
                Logger2.log("TesterLog-Text", "点击图片Text菜单按钮");
                AnalyticsHelper.logEvent(getContext(), mode, "Text");
                eid = 6;
                break;
            default:
                break;
        }

        // A ClickEvent is posted for every click that reaches this method, carrying the code
        // chosen above.
        ClickEvent clickEvent = new ClickEvent(eid);
        // Only the text tool's event gets textMode 1; all other events keep whatever default
        // ClickEvent gives textMode.
        if (eid == 6) {
            clickEvent.textMode = 1;
        }
        EventBus.getDefault().post(clickEvent);
    }

    /**
     * Resets the border, ratio, layout and grid tabs to the normal colours and then highlights at
     * most one of them; a null, empty or unrecognised fragmentType leaves all four in the normal
     * colours.
     */
    public void setBtnSelected(String fragmentType) {
        try {
            // The reset runs before the empty check, so calling with an empty string is the way to
            // clear every highlight.
            this.borderIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.t5));
            this.borderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sn));
            this.ratioIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.t5));
            this.ratioLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sn));

            this.layoutIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.t5));
            this.layoutLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sn));

            gridIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.t5));
            gridLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sn));

            if (TextUtils.isEmpty(fragmentType)) {
                return;
            }

            // Names are matched exactly, and "GridAddLayout" highlights the grid tab.
            if (TextUtils.equals(fragmentType, "BorderFragment")) {
                this.borderIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.sb));
                this.borderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sb));
            } else if (TextUtils.equals(fragmentType, "ImageRatioFragment")) {
                this.ratioIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.sb));
                this.ratioLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sb));
            } else if (TextUtils.equals(fragmentType, "LayoutFragment")) {
                this.layoutIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.sb));
                this.layoutLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sb));
            } else if ("GridAddLayout".equals(fragmentType)) {
                this.gridIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.sb));
                this.gridLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.sb));
            }
        } catch (Exception e) {
            // Any exception, such as an unbound view, is only printed, and the colours set before
            // it stay in place.
            e.printStackTrace();
        }
    }

    /*对工具栏的每一个item的宽度进行重新调整*/
    public final void applyItemWidths(Context context, List<View> menuItems) {
        // The width is split among the items currently marked VISIBLE, but every item in the list
        // receives the result.
        int width = DensityUtils.getScreenWidth(context);

        int visibleItemCount = 0;
        for (View mMenuItem : menuItems) {
            if (mMenuItem.getVisibility() == VISIBLE) {
                visibleItemCount++;
            }
        }
        //可见item超过一屏可容纳的数量时，按约70dp计算宽度，使末尾item只露出一半
        float maxVisibleItemNum = width / DensityUtils.dp2px(context, 70.0F) + 0.5f;
        int itemWidth;
        // Callers need at least one visible item, since a count of zero takes this branch and
        // reaches the integer division width / visibleItemCount.
        if (visibleItemCount < maxVisibleItemNum) {
            itemWidth = width / visibleItemCount;
        } else {
            itemWidth = (int) (width / maxVisibleItemNum);
        }


        for (View mMenuItem : menuItems) {
            // The cast expects every item's layout params to be LinearLayout.LayoutParams; any
            // other params type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMenuItem.getLayoutParams();
            params.width = itemWidth;
            mMenuItem.setLayoutParams(params);
        }
    }

    /**
     * 更新主菜单Title
     *
     * @param positionMode
     */
    public void updateTitle(int positionMode) {
        // Only positionMode 1 and 7 change the title text and icon; any other value only re-runs
        // the text size adjustment on the current text.
        if (positionMode == 1) {
            titleLabel.setText(R.string.cf);
            titleIcon.setImageResource(R.drawable.jv);
        } else if (positionMode == 7) {
            titleLabel.setText(R.string.a1r);
            titleIcon.setImageResource(R.drawable.jz);
        }
        ViewUtils.adjustTextSize(titleLabel, getContext());
    }

    // 根据是否展示Time Warp广告设置入口的可见性
    public void updateFrameVisibility() {
        // Uses GONE instead of INVISIBLE, so a hidden time warp item takes no space and is not
        // counted by applyItemWidths.
        timeWarpItem.setVisibility(GuidePrefs.INSTANCE.shouldShowTimeWarpAd(hostContext) ? VISIBLE : GONE);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Covers all twenty items in menuItems, including those refreshMenuItems left out of the
        // container.
        for (View menuItem : menuItems) {
            menuItem.setClickable(clickable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // On devices where DensityUtils.canRotate is false, orientation is not updated, so item
        // widths stay as first computed.
        if (!DensityUtils.canRotate(getContext())) {
            return;
        }

        // Widths are recomputed only when the orientation value actually differs from the stored
        // one, reading the screen width at that moment.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;

            applyItemWidths(getContext(), menuItems);
        }
    }

    //刷新底部poster文本
    public void updateBottomText() {
        // Only the single-image template case re-runs the text size adjustment; the
        // R.string.more_poster text keeps the label's current size.
        if (EditorSession.isSingleImageMode() && EditorSession.isTemplateLayout()) {
            this.posterLabel.setText(R.string.of);
            ViewUtils.adjustTextSize(posterLabel, hostContext);
        } else {
            this.posterLabel.setText(R.string.more_poster);
        }
    }
}
