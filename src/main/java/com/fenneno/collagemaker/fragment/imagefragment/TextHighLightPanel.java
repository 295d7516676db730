/*
 * A panel for recoloring all or part of the selected text item's text. It copies the item's text,
 * base color and existing color spans into a SelectableTextView, and keeps the range to recolor in
 * selectionStart and selectionEnd. A tap on a palette row goes through applyColorToSelection. When
 * the range covers the whole text, the item's base color changes and its spans are dropped;
 * otherwise the item takes on the view's spanned text. onDestroyView dismisses the selection
 * handle popups and removes the text view's pending callback before the view goes away.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenneno.collagemaker.view.SimpleColorView;
import com.fenneno.collagemaker.view.textview.ObservableScrollView;
import com.fenneno.collagemaker.view.textview.SelectableTextView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.RecyclerItemClickHelper;
import unnamed.StringUtil;
import unnamed.SelectTextLayoutListener;
import unnamed.WordLongClickListener;
import unnamed.HighLightPanelTask;
import unnamed.EditorSession;
import unnamed.DefaultFragmentPresenter;
import unnamed.TextItem;
import unnamed.BasePanelFragment;
import unnamed.FragmentPresenter;
import unnamed.ColorSelectorAdapter;

public class TextHighLightPanel extends BasePanelFragment {
    public ColorSelectorAdapter colorAdapter;
    /**
     * Holds the last whole-text color. It is loaded from the item in onViewCreated and applied
     * again when the view-type-2 row is tapped.
     */
    public int currentColor = -1;
    public LinearLayoutManager layoutManager;
    @BindView(R.id.oc)
    public RecyclerView mRecyclerView;
    @BindView(R.id.a0i)
    public ObservableScrollView mScroller;
    @BindView(R.id.a_4)
    public SelectableTextView mSelectTextView;
    /**
     * Character range [selectionStart, selectionEnd) that a chosen color applies to. onViewCreated
     * sets it to the whole text.
     */
    public int selectionEnd;
    public int selectionStart;

    /**
     * A static helper that takes the panel as an argument. The span is always added to the view's
     * editable text first, flagged SPAN_EXCLUSIVE_EXCLUSIVE (33), so the view shows the color even
     * when no item is selected.
     */
    public static void applyColorToSelection(TextHighLightPanel panel, int i) {
        TextView textView = panel.mSelectTextView;
        if (textView != null) {
            textView.getEditableText().setSpan(new ForegroundColorSpan(i), panel.selectionStart, panel.selectionEnd, 33);
            final TextItem currentTextItem = EditorSession.getSelectedTextItem();
            if (currentTextItem != null) {
                // the whole text is selected: recolor the item instead of adding spans
                if (panel.selectionStart == 0 && panel.selectionEnd == currentTextItem.text.length()) {
                    panel.currentColor = i;
                    // The paint is updated only when the color changes. hasSpans is cleared either
                    // way, so a later rebuild of this panel skips the item's old spanned text.
                    if (currentTextItem.textColor != i) {
                        currentTextItem.textColor = i;
                        currentTextItem.mainPaint.setColor(i);
                    }
                    currentTextItem.hasSpans = false;
                    currentTextItem.refreshLayouts(false);
                } else {
                    // For a partial range the item takes the view's entire editable text. For
                    // example, range 2..5 of 'Hello world' adds a span over 'llo' on top of any
                    // earlier spans.
                    currentTextItem.applySpans(panel.mSelectTextView.getEditableText());
                }
            }
            panel.refreshPreview();
        }
    }

    @Override
    public String getFragmentTag() {
        return "TextHighLightPanel";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextItem currentTextItem = EditorSession.getSelectedTextItem();
        // Orientation 0 gives a horizontal list, and false means the layout is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), 0, false);
        mRecyclerView.setLayoutManager(layoutManager);
        colorAdapter = new ColorSelectorAdapter(mContext, false, 2);
        mRecyclerView.setAdapter(colorAdapter);

        new RecyclerItemClickHelper(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Palette rows apply their hex color string, parsed, and then become the
                // highlighted row. Rows with another holder type go on to the view-type check.
                if (holder instanceof ColorSelectorAdapter.ColorViewHolder) {
                    SimpleColorView simpleColorView = ((ColorSelectorAdapter.ColorViewHolder) holder).colorView;
                    if (simpleColorView != null) {
                        TextHighLightPanel.applyColorToSelection(TextHighLightPanel.this, Color.parseColor(simpleColorView.getColor()));
                        ColorSelectorAdapter colorAdapter = TextHighLightPanel.this.colorAdapter;
                        colorAdapter.selectedIndex = position;
                        colorAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // A view-type-2 row applies currentColor to the current range again instead of a
                // new color.
                if (TextHighLightPanel.this.colorAdapter.getItemViewType(position) == 2) {
                    ColorSelectorAdapter colorAdapter2 = TextHighLightPanel.this.colorAdapter;
                    colorAdapter2.selectedIndex = position;
                    colorAdapter2.notifyDataSetChanged();
                    TextHighLightPanel textHighLightPanel = TextHighLightPanel.this;
                    TextHighLightPanel.applyColorToSelection(textHighLightPanel, textHighLightPanel.currentColor);
                }
            }
        };

        int color = getResources().getColor(R.color.e7);
        mSelectTextView.setDefaultSelectionColor(color);
        mSelectTextView.getViewTreeObserver().addOnGlobalLayoutListener(new SelectTextLayoutListener(this, view));
        mSelectTextView.setOnLongClickWordListener(new WordLongClickListener(this));
        // Posted 100 ms later on the text view, so it runs after this method has set the text and
        // spans below.
        mSelectTextView.postDelayed(new HighLightPanelTask(this, 0), 100L);

        if (currentTextItem != null) {
            String text = currentTextItem.text;
            // With the whole text selected at the start, the first palette tap recolors the item
            // instead of adding a span.
            selectionStart = 0;
            selectionEnd = text.length();
            mSelectTextView.setTextColor(currentTextItem.textColor);
            mSelectTextView.setText(currentTextItem.text);
            currentColor = currentTextItem.textColor;
            Editable editable = currentTextItem.spannedText;
            // The item's color spans are copied only when hasSpans is set. Each span end is
            // clamped to the length of the item's spanned text.
            if (editable != null && currentTextItem.hasSpans) {
                ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
                if (spans != null && spans.length > 0) {
                    for (ForegroundColorSpan span : spans) {
                        mSelectTextView.getEditableText().setSpan(span, editable.getSpanStart(span), Math.min(editable.getSpanEnd(span), editable.length()), 33);
                    }
                }
            }
            mSelectTextView.getPaint().setUnderlineText(false);
            // Without spans, the palette row that matches the item's color is highlighted, offset
            // by 2. For example, a match at colors index 3 selects row 5. With several equal
            // entries the last match wins; with no match the selection stays as it was.
            if (!currentTextItem.hasSpans) {
                int textColor = currentTextItem.textColor;
                // the first two list entries are not palette colors
                for (String colorString : colorAdapter.colors) {
                    if (Color.parseColor(colorString) == textColor) {
                        colorAdapter.setSelectedIndex(colorAdapter.colors.indexOf(colorString) + 2);
                    }
                }
                StringUtil.scrollToCenter(mContext, 2, layoutManager, colorAdapter.selectedIndex);
            }
        }
        mSelectTextView.setOnCursorStateChangedListener(new SelectableTextView.OnCursorStateChangedListener() {
        });
    }

    @Override
    public void onDestroyView() {
        // The handle popups are dismissed and selectionCursors is cleared before super runs, so no
        // cursor popup is left showing once the view is gone.
        SelectableTextView selectableTextView = mSelectTextView;
        if (selectableTextView != null) {
            SelectableTextView.SelectionCursors cursors = selectableTextView.selectionCursors;
            if (cursors != null) {
                SelectableTextView.CursorHandle startHandle = cursors.startHandle;
                if (startHandle != null) {
                    startHandle.popupWindow.dismiss();
                }
                SelectableTextView.CursorHandle endHandle = cursors.endHandle;
                if (endHandle != null) {
                    endHandle.popupWindow.dismiss();
                }
                selectableTextView.selectionCursors = null;
            }
            // Removes the text view's pending delayed runnable, so it cannot run after the view
            // has been destroyed.
            Runnable runnable = selectableTextView.delayedRunnable;
            if (runnable != null) {
                selectableTextView.removeCallbacks(runnable);
            }
        }
        super.onDestroyView();
    }

    /**
     * This panel hides the top bar, the bottom bar, the edit toolbar and the preview mask.
     */
    @Override
    public boolean isShowTopBar() {
        return false;
    }

    @Override
    public boolean isShowBottomBar() {
        return false;
    }

    @Override
    public boolean isShowEditToolbar() {
        return false;
    }

    @Override
    public boolean isShowPreviewMask() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.du;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new DefaultFragmentPresenter<>();
    }
}
