/*
 * Runs the doodle editing panel over a drawing canvas. On view creation it reads the canvas size
 * from the arguments and wires the activity's undo and redo buttons. It also makes sure the
 * EditorSession has a DoodleItem registered with StickerManager2, selects that item for drawing
 * and fills a horizontal color picker. Width icons, color swatches and the eraser toggle write
 * strokeWidth and strokeColor straight onto that item, or go through
 * DoodlePresenter.setEraserMode. One close button keeps the strokes, while the eq button discards
 * changes and re-renders before closing. Selection is locked in onResume and unlocked in
 * onDestroyView, which also hides the undo bar.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.view.SimpleColorView;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ViewUtils;
import unnamed.RecyclerItemClickHelper;
import unnamed.AppSession;
import unnamed.StringUtil;
import unnamed.LogFormat;
import unnamed.DoodlePresenter;
import unnamed.DoodleEditView;
import unnamed.EditorSession;
import unnamed.SpaceItemDecoration;
import unnamed.FragmentPresenter;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.DoodleItem;
import unnamed.FragmentFactory;
import unnamed.StickerManager2;
import unnamed.BaseAttachFragment;
import unnamed.ColorSelectorAdapter;
import unnamed.Logger2;

/**
 * Editing fragment.
 */

public class FreeDoodleFragment extends BaseAttachFragment implements DoodleEditView, View.OnClickListener {
    @BindView(R.id.eh)
    public AppCompatImageView mIcon, mPaintWidth, mBtnApply;
    @BindView(R.id.x9)
    public ImageView mBtnColor;
    @BindView(R.id.ig)
    public LinearLayout mColorSelected;
    @BindView(R.id.ic)
    public RelativeLayout mColorBarView;
    @BindView(R.id.xy)
    public ImageView mPreviewImage;
    @BindView(R.id.aab)
    public AppCompatImageView mWidthIcon1, mWidthIcon2, mWidthIcon3, mWidthIcon4, mWidthIcon5;
    @BindView(R.id.a83)
    public TextView mTvBrush;
    @BindView(R.id.ih)
    public RecyclerView mColorSelectorRv;

    /**
     * These views belong to the activity layout, not to this fragment's view. They stay null if
     * the lookup in onViewCreated fails.
     */
    public ImageView undoButton, redoButton;
    public View undoLayout;

    public ColorSelectorAdapter colorAdapter;
    public LinearLayoutManager colorLayoutManager;

    /**
     * Canvas size taken from the arguments. It is copied into DoodlePresenter and into a newly
     * created DoodleItem, and when AppSession is enabled layoutHeight also sets the display rect's
     * height.
     */
    public int layoutWidth, layoutHeight;

    /**
     * Holds the five width icons in order, so position i maps to stroke width (i+1)*4.
     * selectWidthIcon acts only while the list holds exactly five entries.
     */
    public ArrayList<AppCompatImageView> widthIcons = new ArrayList<>();
    /**
     * True while the eraser is active. The eraser methods and the color button set it, and the x_
     * and k2 clicks read it.
     */
    public boolean eraserMode = false;

    /**
     * The size is read from the argument bundle before super.onViewCreated runs, so layoutWidth and
     * layoutHeight are already set during the base setup. A missing key reads as 0.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        final Bundle bundle = getArguments();
        layoutWidth = bundle.getInt("Key.Doodle.Width");
        layoutHeight = bundle.getInt("Key.Doodle.Height");

        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("ImageDoodleFragment", "onViewCreated");
        // The undo bar lives in the activity, so it is wired only while the fragment is attached.
        // Any failure is logged and the panel carries on without undo and redo.
        if (isAdded() && mActivity != null) {
            androidx.appcompat.app.AppCompatActivity activity = mActivity;
            try {
                undoLayout = activity.findViewById(R.id.k6);
                undoButton = undoLayout.findViewById(R.id.k5);
                redoButton = undoLayout.findViewById(R.id.k3);
                // Both listeners point at this fragment, so taps reach onClick below rather than
                // onViewClick.
                undoLayout.findViewById(R.id.k5).setOnClickListener(this);
                undoLayout.findViewById(R.id.k3).setOnClickListener(this);
                undoLayout.setVisibility(View.VISIBLE);
                undoButton.setColorFilter(Color.WHITE);
                redoButton.setColorFilter(Color.WHITE);
            } catch (Exception e) {
                Logger2.error("ImageDoodleFragment", "showUndoLayout e = " + e);
                e.printStackTrace();
            }
        }

        ViewUtils.applyTextStyle(mContext, mTvBrush);
        eraserMode = false;
        mPaintWidth.setImageResource(R.drawable.km);
        mIcon.setImageResource(R.drawable.kn);
        mPaintWidth.setSelected(true);
        widthIcons.add(mWidthIcon1);
        widthIcons.add(mWidthIcon2);
        widthIcons.add(mWidthIcon3);
        widthIcons.add(mWidthIcon4);
        widthIcons.add(mWidthIcon5);
        // Selects the middle icon, index 2. If the session already has a doodle item, its stroke
        // width becomes (2+1)*4 = 12; a brand-new item created further down keeps its own default.
        selectWidthIcon(mWidthIcon3);
        // On a swatch tap, the swatch's hex string is parsed with Color.parseColor and stored as
        // the current item's strokeColor. The adapter's highlight then moves to the tapped
        // position, even when no item exists.
        new RecyclerItemClickHelper(mColorSelectorRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                ColorSelectorAdapter.ColorViewHolder colorView1 = (ColorSelectorAdapter.ColorViewHolder) vh;
                if (colorView1 == null) {
                    return;
                }
                SimpleColorView simpleColorView = colorView1.colorView;
                if (simpleColorView == null) {
                    return;
                }
                int defaultColor = Color.parseColor(simpleColorView.getColor());
                if (mPresenter != null) {
                    DoodlePresenter presenter = (DoodlePresenter) mPresenter;
                    DoodleItem doodleItem = EditorSession.getDoodleItem();
                    if (doodleItem != null) {
                        doodleItem.strokeColor = defaultColor;
                    }
                }

                colorAdapter.selectedIndex = position;
                colorAdapter.notifyDataSetChanged();
            }
        };

        // The cast relies on createPresenter returning a DoodlePresenter.
        DoodlePresenter doodlePresenter = (DoodlePresenter) mPresenter;
        doodlePresenter.layoutWidth = layoutWidth;
        doodlePresenter.layoutHeight = layoutHeight;

        // An existing session item is reused as is. Otherwise a new one gets both dimensions
        // before updateCoords runs, and is then added to StickerManager2.
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        if (doodleItem == null) {
            doodleItem = new DoodleItem();
            doodleItem.layoutWidth = layoutWidth;
            // A width of zero or less is only logged with a call stack; the item is still created
            // and registered.
            if (layoutWidth <= 0) {
                Logger2.error("restoreState", "layoutWidth is set to 0:");
                DensityUtils.logCallStack();
            }
            doodleItem.layoutHeight = layoutHeight;
            doodleItem.updateCoords();
            StickerManager2.getInstance().addItem(doodleItem);
        }

        // commit runs on reused and new items alike, before drawing is switched on.
        doodleItem.commit();
        // Earlier strokes are kept; a finger on the canvas now draws new ones.
        doodleItem.drawing = true;
        // Any other selection is cleared first, so the doodle item becomes the selected item.
        StickerManager2.getInstance().clearSelection();
        StickerManager2.getInstance().setSelectedItem(doodleItem);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        colorLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        mColorSelectorRv.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 15.0f), true));
        mColorSelectorRv.setLayoutManager(colorLayoutManager);

        colorAdapter = new ColorSelectorAdapter(mContext, false);
        // This must run after colorAdapter exists, because refreshColorSelection skips a null
        // adapter. It runs before setAdapter, so the first bind already shows the item's current
        // color.
        refreshColorSelection();
        mColorSelectorRv.setAdapter(colorAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn;
    }

    @Override
    public String getFragmentTag() {
        return "ImageDoodleFragment";
    }

    /**
     * Keeps the full width and subtracts 153.5dp for the bottom panel. For example, a 1920 px tall
     * screen at density 3 loses about 460 px, leaving a rect about 1460 px tall.
     */
    @Override
    public Rect computeDisplaySize(int nWidth, int nHeight) {
        int bottomPanelTop = nHeight - DensityUtils.dp2px(mContext, 153.5f);
        Rect bottomPanelRect = new Rect(0, 0, nWidth, bottomPanelTop);
        return bottomPanelRect;
    }

    /**
     * Returns null when maxDisplaySize has not been set.
     */
    @Override
    public Rect computeDisplayRect(float f) {
        if (maxDisplaySize == null) {
            Logger2.error("ImageDoodleFragment", "mMaxDisplaySize == null");
            return null;
        }

        // In this branch maxDisplaySize itself is mutated and returned. Left, top and right are
        // kept, and bottom becomes top + layoutHeight, so the rect is exactly the canvas height.
        if (AppSession.getInstance().enabled) {
            maxDisplaySize.set(
                    maxDisplaySize.left,
                    maxDisplaySize.top,
                    maxDisplaySize.right,
                    maxDisplaySize.top + layoutHeight);
            return maxDisplaySize;
        }

        // Otherwise ViewUtils.getDisplayRect fits the rect using f and a 30dp top margin.
        int topMargin = DensityUtils.dp2px(mContext, 30.0f);

        return ViewUtils.getDisplayRect(maxDisplaySize, f, topMargin);
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The five width ids pass the clicked view itself, which selectWidthIcon matches
            // against widthIcons by identity.
            case R.id.aa8:
            case R.id.aa9:
            case R.id.aa_:
            case R.id.aaa:
            case R.id.aab: {
                selectWidthIcon(view);
                break;
            }
            // Closes the panel and leaves the drawn strokes on the item.
            case R.id.eh: {
                FragmentFactory.removeFragment(mActivity, FreeDoodleFragment.class);
                break;
            }
            // discardChanges is called on the item and a render is requested before the fragment
            // is removed. If mPresenter is null, the panel just closes.
            case R.id.eq: {
                if (mPresenter != null) {
                    BasePresenter basePresenter = (DoodlePresenter) mPresenter;
                    DoodleItem doodleItem = EditorSession.getDoodleItem();
                    if (doodleItem != null) {
                        doodleItem.discardChanges();
                    }
                    ((DoodleEditView) basePresenter.mView).requestRender();
                }
                FragmentFactory.removeFragment(mActivity, FreeDoodleFragment.class);
                break;
            }
            case R.id.k2: {
                Logger2.debug("ImageDoodleFragment", LogFormat.builder("onViewClick mIsEraserMode = ").append(eraserMode).toString());
                if (!eraserMode) {
                    enterEraserMode();
                } else {
                    exitEraserMode();
                }
                break;
            }
            // Enters eraser mode only when the paint-width button is already selected and the
            // eraser is off; any other state falls back to brush mode. After the color button
            // deselects it, the first tap returns to the brush and a second tap switches to the
            // eraser.
            case R.id.x_: {
                if (mPaintWidth.isSelected() && !eraserMode)
                    enterEraserMode();
                else
                    exitEraserMode();
                break;
            }
            // Color mode turns the eraser off and shows the color bar instead of the
            // mColorSelected row. It also re-syncs the highlight with the item's color.
            case R.id.x9: {
                eraserMode = false;
                mPaintWidth.setSelected(false);
                mBtnColor.setSelected(true);
                mPaintWidth.setImageResource(R.drawable.km);
                mColorBarView.setVisibility(View.VISIBLE);
                mColorSelected.setVisibility(View.GONE);
                refreshColorSelection();
                if (mPresenter != null)
                    ((DoodlePresenter) mPresenter).setEraserMode(false);
                break;
            }
        }
    }

    /**
     * Marks only the matching icon as selected and records its position. Positions 0 to 4 give
     * stroke widths 4, 8, 12, 16 and 20. A view that is not in the list deselects all five and
     * leaves the width unchanged. The width is written only when a presenter and a session item
     * both exist.
     */
    public final void selectWidthIcon(View view) {
        if (widthIcons.size() == 5) {
            int index = -1;
            for (int i = 0; i < 5; i++) {
                AppCompatImageView appCompatImageView = widthIcons.get(i);
                if (view == appCompatImageView) {
                    appCompatImageView.setSelected(true);
                    index = i;
                } else {
                    appCompatImageView.setSelected(false);
                }
            }
            if (index != -1) {
                if (mPresenter != null) {
                     DoodlePresenter doodlePresenter = (DoodlePresenter) mPresenter;
        float paintSize1 = (index + 1) * 4;
        DoodleItem it = EditorSession.getDoodleItem();
        if (it != null) {
           it.strokeWidth = paintSize1;
        }
                }
            }
        }
    }

    /**
     * Swaps the icon and label to the eraser set, shows the mColorSelected row and hides the color
     * bar. The presenter is told to erase.
     */
    public final void enterEraserMode() {
        eraserMode = true;
        mPaintWidth.setSelected(true);
        mBtnColor.setSelected(false);
        mPaintWidth.setImageResource(R.drawable.kr);
        mIcon.setImageResource(R.drawable.ks);
        mTvBrush.setText(R.string.oq);
        ViewUtils.adjustTextSize(mTvBrush, mContext);
        mColorBarView.setVisibility(View.GONE);
        mColorSelected.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
           ((DoodlePresenter) mPresenter).setEraserMode(true);
        }
    }

    /**
     * Shows the same row as eraser mode but with the brush icons and label. Only the color button
     * shows the color bar again.
     */
    public final void exitEraserMode() {
        eraserMode = false;
        mPaintWidth.setSelected(true);
        mBtnColor.setSelected(false);
        mIcon.setImageResource(R.drawable.kn);
        mPaintWidth.setImageResource(R.drawable.km);
        mTvBrush.setText(R.string.ol);
        ViewUtils.adjustTextSize(mTvBrush, mContext);
        mColorBarView.setVisibility(View.GONE);
        mColorSelected.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
           ((DoodlePresenter) mPresenter).setEraserMode(false);
        }
        Logger2.error("TesterLog-Doodle", "点击切换到调节宽度等级");
    }

    /**
     * Does nothing unless the session item passes EditorSession.isDoodleItem and the adapter
     * exists. The stroke color is converted to hex, the adapter picks the matching swatch index,
     * and the list scrolls toward that index.
     */
    public void refreshColorSelection() {
        DoodleItem d = EditorSession.getDoodleItem();
        if (EditorSession.isDoodleItem(d)) {
            if (colorAdapter != null) {
                String color = ViewUtils.colorToHex(d.strokeColor);
                colorAdapter.setSelectedColor(color);
                int index = colorAdapter.selectedIndex;
                StringUtil.scrollToCenter(mContext, 2, colorLayoutManager, index);
            }
        }
    }

    /**
     * Undo and redo act on the session item, and a render is requested even when there is no item.
     * Both branches assume mPresenter is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.k5: {
                BasePresenter basePresenter = (DoodlePresenter) mPresenter;
                DoodleItem doodleItem = EditorSession.getDoodleItem();
                if (doodleItem != null) {
                    doodleItem.undo();
                }
                ((DoodleEditView) basePresenter.mView).requestRender();
                break;
            }
            case R.id.k3: {
                BasePresenter basePresenter = (DoodlePresenter) mPresenter;
                DoodleItem doodleItem = EditorSession.getDoodleItem();
                if (doodleItem != null) {
                    doodleItem.redo();
                }
                ((DoodleEditView) basePresenter.mView).requestRender();
                break;
            }
        }
    }

    /**
     * Every DoodlePresenter cast in this class depends on this return type.
     */
    @Override
    public FragmentPresenter createPresenter() {
        return new DoodlePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Item selection stays locked while the panel is shown; onDestroyView unlocks it.
        lockItemSelection();
    }

    @Override
    public void onDestroyView() {
        Logger2.debug("ImageDoodleFragment", "onDestroyView");
        super.onDestroyView();
        // The doodle item is deselected before the lock is released. The undo bar is hidden only
        // if onViewCreated managed to find it.
        StickerManager2.getInstance().clearSelection();
        unlockItemSelection();
        if (undoLayout != null)
            undoLayout.setVisibility(View.GONE);
    }
}
