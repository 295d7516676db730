/*
 * Drives the photo editor's doodle panel. On entry it reuses the session's doodle item, or creates
 * one and registers it with the sticker manager, then marks it as drawing and selected. The user
 * can then set the stroke color, one of five stroke widths, and brush or eraser mode. Color and
 * width are written straight onto the item held by EditorSession, while eraser mode goes to the
 * DoodlePresenterBase presenter. Undo and redo act on the item through icons found on the
 * activity, and onDoodleChanged redraws the doodle and dims those icons. Closing the panel commits
 * the item, and cancel discards the changes first.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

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
import unnamed.RecyclerItemClickSupport;
import unnamed.StringUtil;
import unnamed.LogFormat;
import unnamed.PhotoGridManager;
import unnamed.EditorSession;
import unnamed.SpaceItemDecoration;
import unnamed.FragmentPresenter;
import unnamed.DensityUtils;
import unnamed.DoodleController;
import unnamed.DoodleItem;
import unnamed.FragmentFactory;
import unnamed.StickerManager2;
import unnamed.BaseAttachFragment;
import unnamed.ColorSelectorAdapter;
import unnamed.Logger2;
import unnamed.DoodlePresenterBase;

/**
 * The undo, redo and cancel handlers reach onDoodleChanged through presenter.mView cast to
 * DoodleController, and this class also listens for clicks on the activity's undo and redo icons.
 */
public class ImageDoodleFragment extends BaseAttachFragment implements DoodleController, View.OnClickListener {
    private static final String TAG = "ImageDoodleFragment";
    @BindView(R.id.eh)
    public AppCompatImageView mBtnApply;
    @BindView(R.id.a83)
    public TextView mTvBrush;
    @BindView(R.id.x_)
    public AppCompatImageView mPaintWidth;
    @BindView(R.id.k2)
    public AppCompatImageView mIcon;
    @BindView(R.id.x9)
    public ImageView mBtnColor;
    @BindView(R.id.xy)
    public ImageView mPreviewImage;
    @BindView(R.id.ig)
    public LinearLayout mColorSelected;
    @BindView(R.id.ic)
    public RelativeLayout mColorBarView;
    @BindView(R.id.ih)
    public RecyclerView mColorSelectorRv;
    @BindView(R.id.aa8)
    public AppCompatImageView mWidthIcon1;
    @BindView(R.id.aa9)
    public AppCompatImageView mWidthIcon2;
    @BindView(R.id.aa_)
    public AppCompatImageView mWidthIcon3;
    @BindView(R.id.aaa)
    public AppCompatImageView mWidthIcon4;
    @BindView(R.id.aab)
    public AppCompatImageView mWidthIcon5;
    /**
     * Brush versus eraser state. The k2 toggle and the x_ handler read it, and the color button
     * and switchToBrush reset it to false.
     */
    public boolean mIsEraserMode = false;
    /**
     * Holds the five width icons in order of increasing width. A click is matched to an icon by
     * its position in this list, so the add order in onViewCreated sets which icon gives which
     * width.
     */
    public ArrayList<AppCompatImageView> mWidthIcons = new ArrayList<>();
    public ColorSelectorAdapter mColorAdapter;
    public LinearLayoutManager mColorLayoutManager;
    /**
     * These are looked up through the activity rather than bound by the ViewBinding. They can stay
     * null if that lookup fails, which is why onDoodleChanged and onDestroyView check them.
     */
    public View mUndoLayout;
    public ImageView mUndoIcon;
    public ImageView mRedoIcon;

    @Override
    public int getLayoutId() {
        return R.layout.cn;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored instance is not rebuilt. The panel removes itself and skips all the setup
        // below, so none of the fields it would set get initialised.
        if (savedInstanceState != null) {
            removeFragment(getClass());
            return;
        }
        if (isAdded()) {
            androidx.appcompat.app.AppCompatActivity appCompatActivity = mActivity;
            if (appCompatActivity != null) {
                try {
                    // The undo/redo bar is in this panel's layout, found through the activity
                    // that shows it. Any failure to find or configure it is only logged, so the
                    // rest of the setup still runs.
                    mUndoLayout = appCompatActivity.findViewById(R.id.k6);
                    mUndoIcon = mUndoLayout.findViewById(R.id.k5);
                    mRedoIcon = mUndoLayout.findViewById(R.id.k3);
                    mUndoIcon.setOnClickListener(this);
                    mRedoIcon.setOnClickListener(this);
                    mUndoLayout.setVisibility(View.VISIBLE);
                    mUndoIcon.setColorFilter(Color.WHITE);
                    mRedoIcon.setColorFilter(Color.WHITE);
                } catch (Exception e) {
                    Logger2.info(TAG, "showUndoLayout e = " + e);
                    e.printStackTrace();
                }
            }
        }

        // 只要进入涂鸦的tab , 底部的画笔设置为选中
        ViewUtils.initTextStyle(mContext, mTvBrush);
        mIsEraserMode = false;
        mPaintWidth.setImageResource(R.drawable.km);
        mIcon.setImageResource(R.drawable.kn);
        mPaintWidth.setSelected(true);

        //初始化宽度icon列表
        mWidthIcons.add(mWidthIcon1);
        mWidthIcons.add(mWidthIcon2);
        mWidthIcons.add(mWidthIcon3);
        mWidthIcons.add(mWidthIcon4);
        mWidthIcons.add(mWidthIcon5);

        // 设置默认值!
        selectWidthIcon(mWidthIcon3);

        // set color!
        new RecyclerItemClickSupport(mColorSelectorRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // A null holder, or a holder without a color view, ends the click with no change.
                ColorSelectorAdapter.ColorViewHolder viewHolderTwo = (ColorSelectorAdapter.ColorViewHolder) holder;
                if (viewHolderTwo == null) {
                    return;
                }
                SimpleColorView simpleColorView = viewHolderTwo.colorView;
                if (simpleColorView == null) {
                    return;
                }
                String color = simpleColorView.getColor();
                // The chip's color string becomes an ARGB int. The stroke color changes only while
                // a presenter exists, but the adapter's highlight moves to the clicked position
                // either way, and notifyDataSetChanged rebinds every row so the highlight is
                // redrawn.
                int colorInt = Color.parseColor(color);

                if (mPresenter != null) {
                    DoodleItem doodleItem = EditorSession.getDoodleItem();
                    if (doodleItem != null) {
                        doodleItem.strokeColor = colorInt;
                    }
                }
                mColorAdapter.selectedIndex = position;
                mColorAdapter.notifyDataSetChanged();
            }
        };

        // The item takes the size of the layer that the strokes are drawn on: until onResume fits the
        // canvas, sCanvasRect holds this panel's own display rect, which the canvas doesn't take.
        int width = doodleView.getWidth();
        int height = doodleView.getHeight();
        // 没有涂鸦项时新建一个并加入管理器
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        // Reusing the session item keeps earlier strokes. A new item takes the drawing layer's
        // current size, which is 0 if that view is not laid out yet; that case is only logged with
        // a call stack.
        if (doodleItem == null) {
            doodleItem = new DoodleItem();
            doodleItem.layoutWidth = width;
            if (width <= 0) {
                Logger2.info("restoreState", "layoutWidth is set to 0:");
                DensityUtils.logCallStack();
            }
            doodleItem.layoutHeight = height;
            doodleItem.updateCoords();
            StickerManager2.getInstance().addItem(doodleItem);
        }
        doodleItem.drawing = true;
        // Any other selection is cleared so the doodle item becomes the only selected item.
        StickerManager2.getInstance().clearSelection();
        StickerManager2.getInstance().setSelectedItem(doodleItem);
        mColorLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mColorSelectorRv.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(mContext, 15), true));
        mColorSelectorRv.setLayoutManager(mColorLayoutManager);
        mColorAdapter = new ColorSelectorAdapter(mContext, false);
        // This runs after the adapter is created, because it does nothing while mColorAdapter is
        // null, and it scrolls through mColorLayoutManager, so both must already be set.
        updateColorSelection();
        mColorSelectorRv.setAdapter(mColorAdapter);

    }

    /**
     * just update color, not set default color.
     */
    public void updateColorSelection() {
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        // Only a valid session item is read. The adapter highlights the entry matching the item's
        // stroke color string, then the list scrolls to that entry's selectedIndex.
        if (EditorSession.isValidItem(doodleItem)) {
            if (mColorAdapter != null) {
                mColorAdapter.setSelectedColor(ViewUtils.colorToString(doodleItem.strokeColor));
                StringUtil.scrollToPosition(mContext, 2, mColorLayoutManager, mColorAdapter.selectedIndex);
            }
        }
    }

    //处理画笔宽度相关的点击
    public final void selectWidthIcon(View view) {
        // Acts only when the list holds exactly the five width icons that onViewCreated adds. Otherwise
        // nothing changes.
        if (mWidthIcons.size() == 5) {
            //有5个不同的宽度选择
            int index = -1;
            // Only the clicked icon is selected and the other four are cleared, and its position
            // is remembered. A view not in the list deselects all five and leaves index at -1.
            for (int i = 0; i < 5; i++) {
                View iconView = mWidthIcons.get(i);
                if (view == iconView) {
                    iconView.setSelected(true);
                    index = i;
                } else {
                    iconView.setSelected(false);
                }
            }
            //设置画笔宽度
            if (index != -1) {
                if (mPresenter != null) {
                    // Width grows in steps of 4: positions 0 to 4 give 4, 8, 12, 16 and 20. The
                    // default third icon is position 2, giving 12. The width is only written while
                    // a presenter exists.
                    float paintWidth = 4 * (index + 1);
                    DoodleItem doodleItem = EditorSession.getDoodleItem();
                    if (doodleItem != null) {
                        doodleItem.strokeWidth = paintWidth;
                    }
                }
            }
        }
    }

    public final void switchToEraser() {
        // The eraser keeps the width button selected and the width row showing, with the color bar
        // hidden. Only the icons, the label and the presenter's mode differ from switchToBrush.
        mIsEraserMode = true;
        mPaintWidth.setSelected(true);
        mBtnColor.setSelected(false);
        mPaintWidth.setImageResource(R.drawable.kr);
        mIcon.setImageResource(R.drawable.ks);
        mTvBrush.setText(R.string.oq);
        ViewUtils.updateTextStyle(mTvBrush, mContext);
        mColorBarView.setVisibility(View.GONE);
        mColorSelected.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
            ((DoodlePresenterBase) mPresenter).setEraserMode(true);
        }
    }

    public final void switchToBrush() {
        // Same button and panel state as switchToEraser, but with brush icons, the brush label and
        // eraser mode off in the presenter.
        mIsEraserMode = false;
        mPaintWidth.setSelected(true);
        mBtnColor.setSelected(false);
        mIcon.setImageResource(R.drawable.kn);
        mPaintWidth.setImageResource(R.drawable.km);
        mTvBrush.setText(R.string.ol);
        ViewUtils.updateTextStyle(mTvBrush, mContext);
        mColorBarView.setVisibility(View.GONE);
        mColorSelected.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
            ((DoodlePresenterBase) mPresenter).setEraserMode(false);
        }
        Logger2.info("TesterLog-Doodle", "点击切换到调节宽度等级");
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The color button leaves eraser mode and takes the selected state from the width
            // button. It shows the color bar in place of the width row and re-syncs the
            // highlighted chip with the item's current color.
            case R.id.x9: {
                // 切换到选择颜色
                mIsEraserMode = false;
                mPaintWidth.setSelected(false);
                mBtnColor.setSelected(true);
                mPaintWidth.setImageResource(R.drawable.km);
                mColorBarView.setVisibility(View.VISIBLE);
                mColorSelected.setVisibility(View.GONE);
                updateColorSelection();
                if (mPresenter != null) {
                    ((DoodlePresenterBase) mPresenter).setEraserMode(false);
                }
                break;
            }
            case R.id.x_: {
                // 画笔已选中且不是橡皮擦时切换到橡皮擦，否则切换到画笔
                if (mPaintWidth.isSelected() && !mIsEraserMode) {
                    switchToEraser();
                } else {
                    switchToBrush();
                }
                break;
            }
            case R.id.k2: {
                // 点击切换画笔/橡皮擦模式
                Logger2.debug(TAG, LogFormat.builder("onViewClick mIsEraserMode = ").append(mIsEraserMode).toString());
                // Unlike the width button, this toggle ignores which button is selected and looks
                // only at mIsEraserMode.
                if (mIsEraserMode) {
                    // 如果已经是橡皮擦状态就切换到画笔
                    switchToBrush();
                } else {
                    // 如果是画笔状态，就切换到橡皮擦
                    switchToEraser();
                }
                break;
            }
            case R.id.eq: {
                if (mPresenter != null) {
                    DoodlePresenterBase presenter = (DoodlePresenterBase) mPresenter;
                    DoodleItem doodleItem = EditorSession.getDoodleItem();
                    if (doodleItem != null) {
                        // Discarding drops this session's changes, and the view and undo/redo
                        // icons are then refreshed. With no break, control falls into the apply
                        // case below and the fragment is removed.
                        doodleItem.discardChanges();
                    }
                    ((DoodleController) presenter.mView).onDoodleChanged();
                }
                // 取消后同样关闭当前页面
            }
            case R.id.eh: {
                // Apply only removes the fragment. The strokes are committed later, in
                // onDestroyView.
                FragmentFactory.removeFragment(mActivity, ImageDoodleFragment.class);
                break;
            }
            case R.id.aa8:
            case R.id.aa9:
            case R.id.aa_:
            case R.id.aaa:
            case R.id.aab: {
                //点击画笔宽度
                selectWidthIcon(view);
                break;
            }
        }
    }

    /**
     * Handles the activity-owned undo and redo icons wired up in onViewCreated. onDoodleChanged is called
     * even when there is no doodle item.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.k5) {
            DoodlePresenterBase presenter = (DoodlePresenterBase) mPresenter;
            DoodleItem doodleItem = EditorSession.getDoodleItem();
            if (doodleItem != null) {
                doodleItem.undo();
            }
            ((DoodleController) presenter.mView).onDoodleChanged();
        } else if (v.getId() == R.id.k3) {
            DoodlePresenterBase presenter = (DoodlePresenterBase) mPresenter;
            DoodleItem doodleItem = EditorSession.getDoodleItem();
            if (doodleItem != null) {
                doodleItem.redo();
            }
            ((DoodleController) presenter.mView).onDoodleChanged();
        }
    }

    /**
     * The strokes changed (undo, redo, cancel): the doodle is redrawn and the undo and redo icons
     * are dimmed when there is nothing left to undo or redo.
     */
    @Override
    public void onDoodleChanged() {
        invalidateViews();
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        if (mUndoIcon != null) {
            // Undo is dimmed to 40% opacity when the item has no current strokes, and redo when it
            // has no redo entries. Both are dimmed when there is no item at all.
            mUndoIcon.setAlpha(doodleItem != null && !doodleItem.currentItems.isEmpty() ? 1.0f : 0.4f);
        }
        if (mRedoIcon != null) {
            mRedoIcon.setAlpha(doodleItem != null && !doodleItem.redoItems.isEmpty() ? 1.0f : 0.4f);
        }
    }

    /** Redraws every layer of the editor (the doodle among them). */
    @Override
    public void invalidateAll() {
        invalidateViews();
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public FragmentPresenter createPresenter() {
        // Every cast to DoodlePresenterBase in this class relies on this presenter type.
        return new DoodlePresenterBase();
    }

    @Override
    public void onResume() {
        super.onResume();
        lockItemSelection();
    }

    @Override
    public Rect computeDisplaySize(int w, int h) {
        // The drawing area is the full width and the height minus a 153.5 dp strip. If dpToPx
        // scales by a density of 2, topH is 307, so h = 1920 gives the rect (0, 0, w, 1613).
        int topH = DensityUtils.dpToPx(mContext, 153.5f);
        int areaHeight = h - topH;
        return new Rect(0, 0, w, areaHeight);
    }

    @Override
    public void onDestroyView() {
        Logger2.debug(TAG, "onDestroyView");
        super.onDestroyView();
        // The item is deselected and then committed. This happens on both apply and cancel, since
        // cancel ends by removing the fragment too.
        StickerManager2.getInstance().clearSelection();
        if (EditorSession.getDoodleItem() != null) EditorSession.getDoodleItem().commit();

        //移除undo相关监听
        if (mUndoLayout != null) {
            // The bar was shown and wired through the activity in onViewCreated, so it is hidden
            // and its listeners removed here. Otherwise the icons would keep calling into a
            // destroyed fragment.
            mUndoLayout.setVisibility(View.GONE);
            if (mUndoIcon != null) {
                mUndoIcon.setOnClickListener(null);
            }
            if (mRedoIcon != null) {
                mRedoIcon.setOnClickListener(null);
            }
        }
    }
}
