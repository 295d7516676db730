/*
 * Runs the rotate, flip and zoom panel for the current image of the shared grid container.
 * onViewCreated snapshots the editor and every grid item and locks the item view to image-only
 * editing. It also resets the rotation scale and, in free mode, switches to position mode 1 with a
 * rect built from the stored ratio. Clicks go through onClick to the ImageRotatePresenter; the
 * apply and cancel buttons sit on a panel in the activity, and both remove the fragment, with
 * apply first setting confirmPressed. onDestroyView rolls back to the snapshot unless
 * confirmPressed is set, then hides the panel and unlocks the item view.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.view.RotateScaleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.EditorSession;
import unnamed.AppHelper;
import unnamed.AppMode;
import unnamed.BackgroundItem;
import unnamed.BaseAttachFragment;
import unnamed.DensityUtils;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.ImageItem;
import unnamed.ImageRotatePresenter;
import unnamed.ListenerWrapper;
import unnamed.Logger2;
import unnamed.OutlineColorFragment;
import unnamed.PhotoGridPresenter;
import unnamed.PhotoPrefs;
import unnamed.RotateView;
import unnamed.ViewUtils;

public class ImageRotateFragment extends BaseAttachFragment implements RotateView, View.OnClickListener {
    /**
     * Lives in the activity, not in this fragment's layout, so its visibility and listeners are
     * set up and cleared by hand.
     */
    public View rotatePanel;
    /**
     * Read from the arguments with true as the default, but it stays false when there are no
     * arguments; when set, onDestroyView asks EditActivity to hide the collage menu.
     */
    public boolean fromCollageMenu;
    /**
     * Set only by the apply button; onDestroyView checks it to decide between keeping and rolling
     * back the edits.
     */
    public boolean confirmPressed;
    public boolean hasPendingChange;
    @BindView(R.id.zz)
    public RotateScaleBar mRotateScaleBar;

    @BindView(R.id.h3)
    public AppCompatImageView mBtnZoomIn;
    @BindView(R.id.h4)
    public AppCompatImageView mBtnZoomOut;

    @BindView(R.id.a9r)
    public TextView mTvRotate90;

    @BindView(R.id.a6e)
    public TextView mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.de;
    }

    @Override
    public String getFragmentName() {
        return ImageRotateFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keep the current transforms so that cancelling can restore them
        PhotoGridPresenter imageRotatePresenter = (ImageRotatePresenter) presenter;
        // Snapshots are taken before any change so onDestroyView can restore them. A backup is
        // created only for items that have none yet, so an existing backup is kept.
        imageRotatePresenter.editor.saveState();
        for (GridImageItem gridImageItem : imageRotatePresenter.editor.gridItems) {
            gridImageItem.saveState();
            if (gridImageItem.backup == null) {
                gridImageItem.backup = gridImageItem.createBackup();
            }
        }

        Bundle args = getArguments();
        if (args != null) {
            fromCollageMenu = args.getBoolean("FROM_COLLAGE_MENU", true);
        }

        rotatePanel = activity.findViewById(R.id.sd);
        ViewUtils.setVisible(rotatePanel, true);
        // The apply and cancel buttons on the activity panel are routed to onClick here because
        // they are outside this fragment's layout.
        rotatePanel.findViewById(R.id.eh).setOnClickListener(this);
        rotatePanel.findViewById(R.id.eq).setOnClickListener(this);

        // Each lock set here (freeze, no double tap, no adjust drag, image only, must select) is
        // undone in onDestroyView.
        if (itemView != null) {
            itemView.setFreezed(true);
            itemView.setForbidDoubleTap(true);
            itemView.setDisableAdjustDrag(true);
            itemView.setOnlyImageEnabled(true);
            itemView.setMustSelectItem(true);
        }

        ViewUtils.applyLabelStyle(mTvRotate90, context);

        DensityUtils.dpToPx(context, 3);
        // Deferred with post and null-checked, because the binding may be cleared before the
        // runnable runs. The scroll offset is the distance from minValue times unitWidth; e.g. a
        // minValue of 0 and a unitWidth of 10 would give 250 px.
        mRotateScaleBar.post(new Runnable() {
            @Override
            public void run() {
                if (mRotateScaleBar != null) {
                    // Scroll the scale to the value 25
                    mRotateScaleBar.value = 25.0f;
                    mRotateScaleBar.lastValue = 25.0f;
                    int scrollX = Math.round((25.0f - mRotateScaleBar.minValue) * mRotateScaleBar.unitWidth);
                    mRotateScaleBar.scroller.setFinalX(scrollX);
                    mRotateScaleBar.invalidate();
                }
            }
        });
        mTitle.setText("0°");

        mRotateScaleBar.setOnScrollListener(new ListenerWrapper(this));

        // In free mode the item is shown in position mode 1, inside a rect derived from the stored
        // template ratio with 30 dp padding, then redrawn.
        if (EditorSession.isGridContainerItemValid() && EditorSession.isFreeMode()) {

            EditorSession.setPositionMode(1);

            float savedRatio = PhotoPrefs.getTemplateRatio(requireContext(), EditorSession.isFreeMode());

            int padding = DensityUtils.dpToPx(context, 30);
            Rect rect = ViewUtils.computeRatioRect(maxDisplaySize, savedRatio, padding);
            ((ImageRotatePresenter) presenter).changeMode(rect, 1);
            requestRender();
        }

        ViewUtils.applyHeaderFont(requireContext(), view.findViewById(R.id.a6e));
        ViewUtils.applyLabelFont(requireContext(), view.findViewById(R.id.a9r));
        ViewUtils.applyLabelFont(requireContext(), view.findViewById(R.id.a_h));
        ViewUtils.applyLabelFont(requireContext(), view.findViewById(R.id.a_i));
        ViewUtils.applyLabelFont(requireContext(), view.findViewById(R.id.a_d));
        ViewUtils.applyLabelFont(requireContext(), view.findViewById(R.id.a90));

        ImageItem item = EditorSession.getCurrentImageItem();
        if (item != null) {
            // Zoom in stops at a scale of 5 and zoom out at 0.1, compared after rounding to three
            // decimals, so a scale such as 4.9996 counts as 5.
            setZoomInEnabled(!(roundToThreeDecimals(item.getScaleRatio()) >= 5));
            setZoomOutEnabled(!(roundToThreeDecimals(item.getScaleRatio()) <= 0.1f));
        }

    }

    @Override
    @OnClick({R.id.a6e, R.id.g9, R.id.te, R.id.tf, R.id.h1, R.id.fi, R.id.g5})
    public void onClick(View view) {
        if (activity instanceof EditActivity) {
            EditActivity editActivity = (EditActivity) activity;
            if (AppHelper.isFragmentShown(editActivity, OutlineColorFragment.class)) {
                return;
            }
        }

        int id = view.getId();
        switch (id) {
            case R.id.a6e:
                // Tapping the title saves the presenter state and returns the scale bar and label
                // to 0°.
                EditorSession.getCurrentImageItem();
                ((ImageRotatePresenter) presenter).saveState();
                mRotateScaleBar.setDegree((float) 0);
                mTitle.setText("0°");
                break;
            case R.id.eh:
                // Marks the change as confirmed before falling into the shared removal path, so
                // onDestroyView keeps the edits.
                confirmPressed = true;
                // falls through: both buttons close the panel
            case R.id.eq:
                FragmentFactory.removeFragment(activity, ImageRotateFragment.class);
                break;
            case R.id.fi:
                ((ImageRotatePresenter) presenter).flipHorizontal();
                break;
            case R.id.g5:
                ((ImageRotatePresenter) presenter).saveState();
                mRotateScaleBar.setDegree(0f);
                mTitle.setText("0°");
                setZoomInEnabled(!(roundToThreeDecimals(EditorSession.getCurrentImageItem().getScaleRatio()) >= 5));
                setZoomOutEnabled(!(roundToThreeDecimals(EditorSession.getCurrentImageItem().getScaleRatio()) <= 0.1f));
                break;
            case R.id.g9:
                ((ImageRotatePresenter) presenter).rotate(90f);
                break;
            case R.id.te:
                ((ImageRotatePresenter) presenter).scaleImage(1.05f);
                break;
            case R.id.tf:
                ((ImageRotatePresenter) presenter).scaleImage(0.952381f);
                break;
            case R.id.h1:
                ((ImageRotatePresenter) presenter).flipVertical();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Without confirmation, every grid item gets its snapshot back and is marked changed. A
        // blur background built from that item is rebuilt, and one render is requested afterwards.
        if (!confirmPressed) {
            // Cancelled: put back the transforms saved when the panel opened
            ImageRotatePresenter imageRotatePresenter = (ImageRotatePresenter) presenter;
            imageRotatePresenter.editor.restoreState();
            for (GridImageItem gridImageItem : imageRotatePresenter.editor.gridItems) {
                gridImageItem.restoreState();
                gridImageItem.resetTransform();
                gridImageItem.changed = true;
                GridContainerItem editor = imageRotatePresenter.editor;
                BackgroundItem backgroundItem = editor.backgroundItem;
                if (editor.backgroundItem.isBlurMode() && backgroundItem.sourceItem == gridImageItem) {
                    backgroundItem.refreshBlurBg();
                }
            }
            imageRotatePresenter.view.requestRender();
        }
        super.onDestroyView();
        Logger2.debug(ImageRotateFragment.class.getSimpleName(), "onDestroyView");
        // Hides the activity panel and clears its listeners so they no longer call into this
        // fragment.
        ViewUtils.setVisible(rotatePanel, false);
        rotatePanel.findViewById(R.id.eh).setOnClickListener(null);
        rotatePanel.findViewById(R.id.eq).setOnClickListener(null);

        PhotoGridPresenter photoGridPresenter = (ImageRotatePresenter) presenter;
        Logger2.debug("ImageRotatePresenter", "destroy rotate presenter");

        // Transforms are reset on every grid item whether or not the edit was confirmed.
        for (GridImageItem gridImageItem : photoGridPresenter.editor.gridItems) {
            gridImageItem.resetTransform();
        }

        if (fromCollageMenu && isEditActivityReady()) {
            ((EditActivity) activity).hideCollageMenu(false);
        }

        if (itemView != null) {
            itemView.setFreezed(false);
            itemView.setForbidDoubleTap(false);
            if (!AppMode.isProUser())
                itemView.setDisableAdjustDrag(false);

            itemView.setOnlyImageEnabled(false);
            itemView.setMustSelectItem(false);
        }
    }


    @Override
    public FragmentPresenter createPresenter() {
        return new ImageRotatePresenter();
    }

    @Override
    public void setZoomOutEnabled(boolean b) {
        if (mBtnZoomOut != null) {
            if (mBtnZoomOut.isEnabled() != b) {
                mBtnZoomOut.setEnabled(b);
                mBtnZoomOut.setColorFilter(Color.rgb(b ? 255 : 174, b ? 255 : 174, b ? 255 : 174));
            }
        }
    }

    @Override
    public Rect computeDisplaySize(int w, int h) {
        // Reserves 217 dp at the bottom for the panel and keeps the full width.
        h -= DensityUtils.dpToPx(context, 217);
        return new Rect(0, 0, w, h);
    }

    @Override
    public void setZoomInEnabled(boolean b) {
        if (mBtnZoomIn != null) {
            if (mBtnZoomIn.isEnabled() != b) {
                mBtnZoomIn.setEnabled(b);
                mBtnZoomIn.setColorFilter(Color.rgb(b ? 255 : 174, b ? 255 : 174, b ? 255 : 174));
            }
        }
    }

    /**
     * Rounds half up to three decimals through BigDecimal, which takes the exact binary value of
     * the float; e.g. 0.1f is slightly above 0.1 and becomes 0.100. Infinite and NaN are returned
     * unchanged because BigDecimal cannot hold them, and any other exception also returns the
     * input.
     */
    public float roundToThreeDecimals(float value) {
        if ((Float.isInfinite(value)) || (Float.isNaN(value))) {
            return value;
        }
        try {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal scaled = decimal.setScale(3, RoundingMode.HALF_UP);
            float rounded = scaled.floatValue();
            return rounded;
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.debug("setFloatToThree", message);
        }
        return value;
    }
}
