/*
 * Lets the user recolor the current text item's fill, outline and shadow from one horizontal color
 * strip, and tune opacity, stroke, blur and offsets with seek bars. currentMode picks which list
 * the shared adapter shows: the plain palette for font color, or the palette behind a leading off
 * entry for outline and shadow. A strip tap sets the color through the presenter, saves it under a
 * per-mode preference key and refreshes the controls, while seek-bar progress reaches
 * applyProgress, which writes it into the selected text item. The tab handlers set currentMode
 * before restoring state, because each restore method acts only in its own mode.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.view.NewSeekBarWithTextView;
import com.fenneno.collagemaker.view.TextSeekBarWithTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.EditorSession;
import unnamed.BasePanelFragment;
import unnamed.BasePresenter;
import unnamed.TextColorAdapter;
import unnamed.TextColorItem;
import unnamed.ColorPalette;
import unnamed.PreferenceWriter;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.EventCode;
import unnamed.FragmentPresenter;
import unnamed.RecyclerItemClickHelper;
import unnamed.LogFormat;
import unnamed.Logger2;
import unnamed.SpaceItemDecoration;
import unnamed.StickerManager2;
import unnamed.StringUtil;
import unnamed.TextColorPresenter;
import unnamed.TextItem;
import unnamed.TextPanelView;
import unnamed.ViewUtils;

public class TextColorPanel extends BasePanelFragment implements TextPanelView, TextSeekBarWithTextView.OnSeekChangeListener {
   @BindView(R.id.a78)
   public TextSeekBarWithTextView transparencySeekBar;
   @BindView(R.id.wz)
   public TextSeekBarWithTextView outLineAlphaSeekbar;
   @BindView(R.id.x1)
   public TextSeekBarWithTextView outLineSeekBar;
   @BindView(R.id.ih)
   public RecyclerView mColorSelectorRv;
   @BindView(R.id.a9h)
   public AppCompatTextView tvOutLine;
   @BindView(R.id.a9v)
   public AppCompatTextView tvShadow;
   @BindView(R.id.a8w)
   public AppCompatTextView tvFont;
   @BindView(R.id.t5)
   public LinearLayout llFontContainer;
   @BindView(R.id.t6)
   public LinearLayout llFontSeekBar;
   @BindView(R.id.t9)
   public LinearLayout llOutLine;
   @BindView(R.id.ta)
   public LinearLayout llShadow;
   @BindView(R.id.ra)
   public AppCompatImageView ivOutlineStroke;
   @BindView(R.id.r_)
   public AppCompatImageView ivOutlineAlpha;
   @BindView(R.id.rn)
   public AppCompatImageView ivShadowAlpha;
   @BindView(R.id.r5)
   public AppCompatImageView ivOffsetX;
   @BindView(R.id.r6)
   public AppCompatImageView ivOffsetY;
   @BindView(R.id.qh)
   public AppCompatImageView ivBulr;
   @BindView(R.id.h5)
   public NewSeekBarWithTextView bulrSeekbar;
   @BindView(R.id.a1g)
   public NewSeekBarWithTextView shadowAlphaSeekbar;
   @BindView(R.id.wq)
   public NewSeekBarWithTextView offsetXSeekbar;
   @BindView(R.id.wr)
   public NewSeekBarWithTextView offsetYSeekbar;

   // 1 = font color, 2 = outline, 3 = shadow
   public int currentMode = 1;

   /**
    * Built once by loadDefaultColors and reused afterwards; font mode shows this list directly.
    */
   public List<TextColorItem> colorList;
   /**
    * Built on the first switch to outline mode: an off entry (color 0, itemType -1) at index 0,
    * then the palette, so palette entry n sits at index n+1.
    */
   public List<TextColorItem> outlineColorList;
   /**
    * Same layout as outlineColorList, built on the first switch to shadow mode.
    */
   public List<TextColorItem> shadowColorList;
   public LinearLayoutManager layoutManager;
   /**
    * One adapter serves all three modes; setItems swaps its list on tab change, so a tap position
    * is read against the list of the active tab.
    */
   public TextColorAdapter colorAdapter;

   /**
    * Color last chosen or restored in whichever mode was active; it is shared by all three modes
    * rather than kept per mode.
    */
   public int selectedColor;

   @Override
   public String getFragmentTag() {
      return "TextColorPanel";
   }

   @Override
   public int getLayoutId() {
      return R.layout.ds;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      AnalyticsHelper.logEnumEventWithParam(this.getHostActivity(), EventCode.TEXT_PANEL_PAGE, "TextpanelPage");
      // Orientation 0 is horizontal and not reversed, giving the single-row color strip.
      this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
      this.mColorSelectorRv.setLayoutManager(this.layoutManager);
      // The 15 dp item spacing is converted to pixels for the current density.
      this.mColorSelectorRv.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this.context, 15.0F), true));
      this.colorList = this.loadDefaultColors();
      this.colorAdapter = new TextColorAdapter(this.context, this.colorList);
      // The adapter must exist before these calls, since each one skips its work when colorAdapter
      // is null; it is attached to the list only after the selection is set.
      this.selectCurrentColor();
      // With currentMode at its starting value of 1, these two restore calls change nothing; they
      // take effect when the outline and shadow tabs call them.
      this.restoreOutlineState();
      this.restoreShadowState();
      // Font is the starting tab, so the same font color-pick event the font tab handler logs is
      // logged here.
      AnalyticsHelper.logEnumEventWithParam(this.getHostActivity(), EventCode.COLOR_PICK, "Color_Font");
      mColorSelectorRv.setAdapter(colorAdapter);
      // The helper receives the list in its constructor and is not kept in a field here.
      new RecyclerItemClickHelper(mColorSelectorRv) {
         @Override
         public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            TextItem textItem = EditorSession.getCurrentTextItem();
            if (textItem == null) {
               return;
            }
            // Font mode returns right after saving, so unlike the other two modes it skips
            // refreshStateUi and refreshPreview.
            if (TextColorPanel.this.currentMode == 1) {
               TextColorPanel.this.selectedColor = TextColorPanel.this.colorAdapter.items.get(position).color;
               ((TextColorPresenter) TextColorPanel.this.presenter).setColor(TextColorPanel.this.selectedColor, TextColorPanel.this.currentMode);
               TextColorPanel.this.colorAdapter.select(position);
               // Each mode writes to its own preference key; choosing the off entry in the other
               // modes writes nothing.
               PreferenceWriter.write(TextColorPanel.this.context, "KEY_TEXT_COLOR", TextColorPanel.this.selectedColor);
               return;
            } else if (TextColorPanel.this.currentMode == 2) {
               // The first entry switches the outline off
               if (position == 0) {
                  // Choosing off makes no presenter call; only the two outline bars are set to 0
                  // and the item is marked disabled.
                  TextColorPanel.this.colorAdapter.select(position);
                  TextColorPanel.this.outLineAlphaSeekbar.setSeekBarCurrent(0);
                  TextColorPanel.this.outLineSeekBar.setSeekBarCurrent(0);
                  textItem.setOutlineEnabled(false);
               } else {
                  // Enabling comes first, so a tap on any real color turns the outline back on.
                  // The bars then show the item's stored stroke and alpha, not the zeros shown
                  // while it was off.
                  textItem.setOutlineEnabled(true);
                  TextColorPanel.this.selectedColor = TextColorPanel.this.colorAdapter.items.get(position).color;
                  ((TextColorPresenter) TextColorPanel.this.presenter).setColor(TextColorPanel.this.selectedColor, TextColorPanel.this.currentMode);
                  TextColorPanel.this.colorAdapter.select(position);
                  TextColorPanel.this.outLineSeekBar.setSeekBarCurrent(textItem.outlineStrokeProgress);
                  TextColorPanel.this.outLineAlphaSeekbar.setSeekBarCurrent(textItem.outlineAlphaProgress);
                  PreferenceWriter.write(TextColorPanel.this.context, "KEY_TEXT_OUTLINE_COLOR", TextColorPanel.this.selectedColor);
               }
            } else if (TextColorPanel.this.currentMode == 3) {
               // The first entry switches the shadow off
               if (position == 0) {
                  TextColorPanel.this.colorAdapter.select(position);
                  TextColorPanel.this.bulrSeekbar.setSeekBarCurrent(0);
                  TextColorPanel.this.shadowAlphaSeekbar.setSeekBarCurrent(0);
                  TextColorPanel.this.offsetXSeekbar.setSeekBarCurrent(0);
                  TextColorPanel.this.offsetYSeekbar.setSeekBarCurrent(0);
                  textItem.setShadowEnabled(false);
               } else {
                  // As in outline mode, a real color re-enables the shadow and reloads its four
                  // stored values into the bars.
                  textItem.setShadowEnabled(true);
                  TextColorPanel.this.selectedColor = TextColorPanel.this.colorAdapter.items.get(position).color;
                  ((TextColorPresenter) TextColorPanel.this.presenter).setColor(TextColorPanel.this.selectedColor, TextColorPanel.this.currentMode);
                  TextColorPanel.this.colorAdapter.select(position);
                  TextColorPanel.this.bulrSeekbar.setSeekBarCurrent(textItem.shadowRadiusProgress);
                  TextColorPanel.this.shadowAlphaSeekbar.setSeekBarCurrent(textItem.shadowAlphaProgress);
                  TextColorPanel.this.offsetXSeekbar.setSeekBarCurrent(textItem.shadowOffsetX);
                  TextColorPanel.this.offsetYSeekbar.setSeekBarCurrent(textItem.shadowOffsetY);
                  PreferenceWriter.write(TextColorPanel.this.context, "KEY_TEXT_SHADOW_COLOR", TextColorPanel.this.selectedColor);
               }
            } else {
               return;
            }
            // Reached only in outline and shadow modes: refreshes each bar's enabled state and
            // icons, then the preview.
            TextColorPanel.this.refreshStateUi();
            TextColorPanel.this.refreshPreview();
         }
      };
      // The seek bars are set up only if a text item is current; otherwise no listeners are
      // attached and the ranges below are never applied.
      TextItem textItem = EditorSession.getCurrentTextItem();
      if (textItem != null) {
         int progress = textItem.opacityProgress;
         this.transparencySeekBar.setSeekBarCurrent(progress);
         // A disabled outline shows 0 on both of its bars instead of the stored values.
         this.outLineAlphaSeekbar.setSeekBarCurrent(textItem.outlineEnabled ? textItem.outlineAlphaProgress : 0);
         this.outLineSeekBar.setSeekBarCurrent(textItem.outlineEnabled ? textItem.outlineStrokeProgress : 0);
         this.transparencySeekBar.setOnSeekBarChangeListener(this);
         this.outLineAlphaSeekbar.setOnSeekBarChangeListener(this);
         this.outLineSeekBar.setOnSeekBarChangeListener(this);
         // Stroke runs from 1 to 100; a raw maximum of 99 gives 100 positions, one per value.
         this.outLineSeekBar.minValue = 1;
         this.outLineSeekBar.maxValue = 100;
         this.outLineSeekBar.seekBar.setMax(99);
         this.outLineSeekBar.refreshText();
         this.shadowAlphaSeekbar.setOnSeekBarChangeListener(this);
         this.bulrSeekbar.setOnSeekBarChangeListener(this);
         // Offsets run from -50 to 50; a raw maximum of 100 gives 101 positions for the 101
         // values. The Y bar below uses the same range.
         this.offsetXSeekbar.minValue = -50;
         this.offsetXSeekbar.maxValue = 50;
         this.offsetXSeekbar.seekBar.setMax(100);
         this.offsetXSeekbar.refreshText();
         this.offsetYSeekbar.minValue = -50;
         this.offsetYSeekbar.maxValue = 50;
         this.offsetYSeekbar.seekBar.setMax(100);
         this.offsetYSeekbar.refreshText();
         this.offsetXSeekbar.setOnSeekBarChangeListener(this);
         this.offsetYSeekbar.setOnSeekBarChangeListener(this);
         this.offsetXSeekbar.setSeekBarCurrent(textItem.shadowOffsetX);
         this.offsetYSeekbar.setSeekBarCurrent(textItem.shadowOffsetY);
         this.bulrSeekbar.setSeekBarCurrent(textItem.shadowRadiusProgress);
         this.shadowAlphaSeekbar.setSeekBarCurrent(textItem.shadowAlphaProgress);
         ViewUtils.markSelected(this.context, this.tvFont);
         ViewUtils.markSelected(this.context, this.tvOutLine);
         ViewUtils.markSelected(this.context, this.tvShadow);
         // Makes font the starting tab, matching the initial currentMode of 1.
         ViewUtils.selectTab(this.llFontContainer, this.tvFont);
      }
   }

   /**
    * Enables or disables the active mode's bars from the item's on/off flag and switches each icon
    * between its two drawables. In font mode nothing changes.
    */
   public void refreshStateUi() {
      TextItem textItem = EditorSession.getCurrentTextItem();
      if (!EditorSession.isTextItem(textItem)) {
         return;
      }
      if (this.currentMode == 2) {
         this.outLineSeekBar.setEnable(textItem.outlineEnabled);
         this.outLineAlphaSeekbar.setEnable(textItem.outlineEnabled);
         if (textItem.outlineEnabled) {
            this.ivOutlineStroke.setImageResource(R.drawable.qz);
            this.ivOutlineAlpha.setImageResource(R.drawable.r4);
         } else {
            this.ivOutlineStroke.setImageResource(R.drawable.r5);
            this.ivOutlineAlpha.setImageResource(R.drawable.r0);
         }
      }
      if (this.currentMode == 3) {
         this.bulrSeekbar.setEnable(textItem.shadowEnabled);
         this.shadowAlphaSeekbar.setEnable(textItem.shadowEnabled);
         this.offsetXSeekbar.setEnable(textItem.shadowEnabled);
         this.offsetYSeekbar.setEnable(textItem.shadowEnabled);

         if (textItem.shadowEnabled) {
            this.ivOffsetX.setImageResource(R.drawable.q0);
            this.ivOffsetY.setImageResource(R.drawable.py);
            this.ivShadowAlpha.setImageResource(R.drawable.r4);
            this.ivBulr.setImageResource(R.drawable.qw);
         } else {
            this.ivOffsetX.setImageResource(R.drawable.q1);
            this.ivOffsetY.setImageResource(R.drawable.pz);
            this.ivShadowAlpha.setImageResource(R.drawable.r0);
            this.ivBulr.setImageResource(R.drawable.qx);
         }
      }
   }

   /**
    * Fills colorList from ColorPalette on first use and returns the same list afterwards, so
    * repeated tab switches never duplicate entries. Color.parseColor throws
    * IllegalArgumentException for a string it cannot parse, so each palette string must be a valid
    * color.
    */
   public final List<TextColorItem> loadDefaultColors() {
      if (this.colorList == null) {
         this.colorList = new ArrayList<>();
      }

      if (this.colorList.isEmpty()) {
         for (String colorString : ColorPalette.colors) {
            TextColorItem colorItem = new TextColorItem();
            colorItem.color = Color.parseColor(colorString);
            colorItem.itemType = 0;
            this.colorList.add(colorItem);
         }
      }

      return this.colorList;
   }

   /**
    * Ignores changes not flagged as coming from the user, and reads the item from StickerManager2
    * rather than EditorSession. In font mode the progress sets opacity and is copied to outline
    * and shadow alpha when those are on, both on the item and on their bars. Example: progress 40
    * with outline on and shadow off sets opacity and outline alpha to 40 and leaves shadow alpha
    * alone.
    */
   public void applyProgress(LinearLayout seekBar, SeekBar view, int progress, boolean fromUser) {
      if (fromUser) {
         TextItem textItem = StickerManager2.getInstance().getSelectedTextItem();
         if (EditorSession.isTextItem(textItem) && this.currentMode == 1) {
            if (textItem.outlineEnabled) {
               this.outLineAlphaSeekbar.setSeekBarCurrent(progress);
            }

            if (textItem.shadowEnabled) {
               this.shadowAlphaSeekbar.setSeekBarCurrent(progress);
            }
         }

         BasePresenter textPresenter = (TextColorPresenter) this.presenter;
         int mode = this.currentMode;
         // Throws NullPointerException if no presenter has been created yet.
         Objects.requireNonNull(textPresenter);
         TextItem selectedItem = StickerManager2.getInstance().getSelectedTextItem();
         // Nothing is written or refreshed when no text item is selected.
         if (EditorSession.isTextItem(selectedItem)) {
            if (mode == 1) {
               // Font opacity also drives outline and shadow opacity when they are on
               selectedItem.setOpacityProgress(progress);
               if (selectedItem.outlineEnabled) {
                  selectedItem.setOutlineAlphaProgress(progress);
               }
               if (selectedItem.shadowEnabled) {
                  selectedItem.setShadowAlphaProgress(progress);
               }
            } else if (mode == 2) {
               // In outline and shadow modes the bar is identified by the id of the container
               // passed in, the same ids these views are bound with. An unmatched id changes
               // nothing, but the view is still refreshed.
               if (seekBar.getId() == R.id.wz) {
                  selectedItem.setOutlineAlphaProgress(progress);
               } else if (seekBar.getId() == R.id.x1) {
                  selectedItem.setOutlineStrokeProgress(progress);
               }
            } else if (mode == 3) {
               if (seekBar.getId() == R.id.h5) {
                  selectedItem.setShadowRadiusProgress(progress);
               } else if (seekBar.getId() == R.id.a1g) {
                  selectedItem.setShadowAlphaProgress(progress);
               } else if (seekBar.getId() == R.id.wq) {
                  selectedItem.setShadowOffsetX(progress);
               } else if (seekBar.getId() == R.id.wr) {
                  selectedItem.setShadowOffsetY(progress);
               }
            }
            ((TextPanelView) textPresenter.view).refreshView(1);
         }
      }
   }

   /**
    * Highlights the strip entry equal to the item's text color and scrolls it toward the center;
    * text with spans gets -1 instead, an index no entry has. The loop selects every match, so a
    * repeated palette color leaves the last one selected. With no match no select call is made,
    * and the scroll uses whatever selectedIndex the adapter already had.
    */
   public void selectCurrentColor() {
      TextItem textItem = EditorSession.getCurrentTextItem();
      if (!EditorSession.isTextItem(textItem)) {
         return;
      }

      if (this.colorAdapter != null) {
         if (textItem.hasSpans) {
            this.colorAdapter.select(-1);
         } else {
            this.selectedColor = textItem.textColor;

            for (TextColorItem item : this.colorAdapter.items) {
               if (this.selectedColor == item.color) {
                  this.colorAdapter.select(this.colorAdapter.items.indexOf(item));
               }
            }

            StringUtil.scrollToCenter(this.context, 2, this.layoutManager, this.colorAdapter.selectedIndex);
         }
      }
   }

   /**
    * Only logs the final progress under this panel's tag; the text item is not touched here.
    */
   public void onStopTrackingTouch(SeekBar seekBar) {
      Logger2.info("TextColorPanel", LogFormat.begin(" change text opacity end : ").append(seekBar.getProgress()).toString());
   }

   /**
    * Acts only in outline mode and loads the item's outline color into selectedColor. With the
    * outline on, it highlights that color and shows the stored stroke and alpha; with it off, it
    * forces the off entry and zeros both bars. Either way it finishes by refreshing the bars'
    * enabled state.
    */
   public final void restoreOutlineState() {
      TextItem textItem = EditorSession.getCurrentTextItem();
      if (textItem == null) {
         return;
      }

      if (this.currentMode == 2) {
         this.selectedColor = textItem.outlineColor;
         if (EditorSession.isTextItem(textItem) && this.colorAdapter != null && textItem.outlineEnabled) {
            for (TextColorItem item : this.colorAdapter.items) {
               if (item.color == this.selectedColor) {
                  this.colorAdapter.select(this.colorAdapter.items.indexOf(item));
               }
            }

            this.outLineAlphaSeekbar.setSeekBarCurrent(textItem.outlineAlphaProgress);
            this.outLineSeekBar.setSeekBarCurrent(textItem.outlineStrokeProgress);
            StringUtil.scrollToCenter(this.context, 2, this.layoutManager, this.colorAdapter.selectedIndex);
         } else if (this.colorAdapter != null) {
            for (TextColorItem item : this.colorAdapter.items) {
               if (item.color == this.selectedColor) {
                  this.colorAdapter.select(this.colorAdapter.items.indexOf(item));
               }
            }

            // This select(0) replaces whatever the loop above picked, so a disabled outline shows
            // the off entry, and the strip scrolls back to it.
            this.colorAdapter.select(0);
            this.layoutManager.scrollToPosition(0);
            this.outLineSeekBar.setSeekBarCurrent(0);
            this.outLineAlphaSeekbar.setSeekBarCurrent(0);
         }

         this.refreshStateUi();
      }
   }

   /**
    * Same flow as restoreOutlineState, applied to the shadow's color, blur, alpha and two offsets.
    */
   public final void restoreShadowState() {
      TextItem textItem = EditorSession.getCurrentTextItem();
      if (textItem == null) {
         return;
      }

      if (this.currentMode == 3) {
         this.selectedColor = textItem.shadowColor;
         if (EditorSession.isTextItem(textItem) && this.colorAdapter != null && textItem.shadowEnabled) {
            for (TextColorItem item : this.colorAdapter.items) {
               if (item.color == this.selectedColor) {
                  this.colorAdapter.select(this.colorAdapter.items.indexOf(item));
               }
            }

            this.bulrSeekbar.setSeekBarCurrent(textItem.shadowRadiusProgress);
            this.shadowAlphaSeekbar.setSeekBarCurrent(textItem.shadowAlphaProgress);
            this.offsetXSeekbar.setSeekBarCurrent(textItem.shadowOffsetX);
            this.offsetYSeekbar.setSeekBarCurrent(textItem.shadowOffsetY);
            StringUtil.scrollToCenter(this.context, 2, this.layoutManager, this.colorAdapter.selectedIndex);
         } else if (this.colorAdapter != null) {
            for (TextColorItem item : this.colorAdapter.items) {
               if (item.color == this.selectedColor) {
                  this.colorAdapter.select(this.colorAdapter.items.indexOf(item));
               }
            }

            // As in the outline case, index 0 is the off entry and overrides the loop's pick.
            this.colorAdapter.select(0);
            this.layoutManager.scrollToPosition(0);
            this.bulrSeekbar.setSeekBarCurrent(0);
            this.shadowAlphaSeekbar.setSeekBarCurrent(0);
            this.offsetXSeekbar.setSeekBarCurrent(0);
            this.offsetYSeekbar.setSeekBarCurrent(0);
         }

         this.refreshStateUi();
      }
   }

   /**
    * Like the three overrides after it, this answers false for this panel.
    */
   @Override
   public boolean supportsPreview() {
      return false;
   }

   @Override
   public boolean supportsTemplates() {
      return false;
   }

   @Override
   public boolean supportsOpacity() {
      return false;
   }

   @Override
   public boolean supportsRatio() {
      return false;
   }

   /**
    * Every cast of presenter to TextColorPresenter in this class relies on this factory's result.
    */
   @Override
   public FragmentPresenter createPresenter() {
      return new TextColorPresenter();
   }

   /**
    * Tabs switch the mode, the visible bar group and the strip's list. Taps on the outline or
    * shadow containers reach the hint toast only when a text item exists and that effect is off.
    */
   @OnClick
   public void onClick(View v) {
      switch(v.getId()) {
         case R.id.t9:
            TextItem textItem = EditorSession.getCurrentTextItem();
            // A missing item or an enabled outline returns silently; only the disabled case breaks
            // out to the toast.
            if (textItem == null || textItem.outlineEnabled) {
               return;
            }
            break;
         case R.id.ta:
            TextItem textItem1 = EditorSession.getCurrentTextItem();
            if (textItem1 == null || textItem1.shadowEnabled) {
               return;
            }
            break;
         case R.id.a8w:
            AnalyticsHelper.logEnumEventWithParam(this.getHostActivity(), EventCode.COLOR_PICK, "Color_Font");
            ViewUtils.selectTab(this.llFontContainer, this.tvFont);
            this.currentMode = 1;
            ViewUtils.setVisible(this.llFontSeekBar, true);
            ViewUtils.setVisible(this.llOutLine, false);
            ViewUtils.setVisible(this.llShadow, false);
            // Font mode reuses the palette list and re-reads the item's text color.
            this.colorAdapter.setItems(this.loadDefaultColors());
            this.selectCurrentColor();
            return;
         case R.id.a9h:
            AnalyticsHelper.logEnumEventWithParam(this.getHostActivity(), EventCode.COLOR_PICK, "Color_Highlight");
            ViewUtils.selectTab(this.llFontContainer, this.tvOutLine);
            // currentMode is set before restoreOutlineState, which returns without change in any
            // other mode.
            this.currentMode = 2;
            ViewUtils.setVisible(this.llOutLine, true);
            ViewUtils.setVisible(this.llFontSeekBar, false);
            ViewUtils.setVisible(this.llShadow, false);
            TextColorAdapter adapter1 = this.colorAdapter;
            if (this.outlineColorList == null) {
               this.outlineColorList = new ArrayList<>();
            }
            // Built once; a repeat switch finds the list non-empty and reuses it, keeping the off
            // entry at index 0 that the tap handler checks for. A palette of N strings gives N+1
            // items.
            if (this.outlineColorList.isEmpty()) {
               TextColorItem colorItem1 = new TextColorItem();
               colorItem1.color = 0;
               colorItem1.itemType = -1;
               this.outlineColorList.add(colorItem1);
               for (String colorString : ColorPalette.colors) {
                  TextColorItem colorItem = new TextColorItem();
                  colorItem.color = Color.parseColor(colorString);
                  colorItem.itemType = 0;
                  this.outlineColorList.add(colorItem);
               }
            }
            adapter1.setItems(this.outlineColorList);
            this.restoreOutlineState();
            return;
         case R.id.a9v:
            AnalyticsHelper.logEnumEventWithParam(this.getHostActivity(), EventCode.COLOR_PICK, "Color_Shadow");
            ViewUtils.selectTab(this.llFontContainer, this.tvShadow);
            // Mirrors the outline tab: the mode must be 3 before restoreShadowState runs, and the
            // shadow list gets the same off entry at index 0.
            this.currentMode = 3;
            ViewUtils.setVisible(this.llOutLine, false);
            ViewUtils.setVisible(this.llFontSeekBar, false);
            ViewUtils.setVisible(this.llShadow, true);
            TextColorAdapter adapter2 = this.colorAdapter;
            if (this.shadowColorList == null) {
               this.shadowColorList = new ArrayList<>();
            }
            if (this.shadowColorList.isEmpty()) {
               TextColorItem colorItem1 = new TextColorItem();
               colorItem1.color = 0;
               colorItem1.itemType = -1;
               this.shadowColorList.add(colorItem1);
               for (String colorString : ColorPalette.colors) {
                  TextColorItem colorItem = new TextColorItem();
                  colorItem.color = Color.parseColor(colorString);
                  colorItem.itemType = 0;
                  this.shadowColorList.add(colorItem);
               }
            }
            adapter2.setItems(this.shadowColorList);
            this.restoreShadowState();
            return;
         default:
            return;
      }
      // Tapping a disabled outline/shadow control shows a hint
      CommonUtils.makeToast(this.context, this.getString(R.string.ot));
   }
}
