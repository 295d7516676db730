/*
 * Runs the text-editing screen for the selected text item. The bottom area switches between the
 * soft keyboard and one child panel at a time (color, font, background, highlight, snap), each
 * placed in mBottomChildLayout, and the bars, doodle view and alignment row are shown or hidden to
 * match. The mEnableRemove flag decides what a keyboard-close event does: when set, the text is
 * committed and the fragment removes itself. Showing the keyboard sets the flag, opening a panel
 * clears it, and it is saved and restored with instance state. onViewCreated registers the
 * keyboard listeners and the activity's back and cancel buttons, and onDestroyView unregisters
 * them. ImageTextPresenter owns the EditText and the original text, and moves into or out of edit
 * mode as the views switch.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.view.textview.SelectableTextView;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;

import unnamed.GuidePrefs;
import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.SoftKeyboardLayoutListener;
import unnamed.PanelTouchListener;
import unnamed.SoftKeyboardHelper;
import unnamed.FontItem;
import unnamed.StringUtil;
import unnamed.CloudStoreManager;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import unnamed.SignatureChecker;
import unnamed.EditorSession;
import unnamed.AnalyticsHelper;
import unnamed.FragmentSwitcher;
import unnamed.TextItem;
import unnamed.BooleanPrefWriter;
import unnamed.FragmentPresenter;
import unnamed.Trace2;
import unnamed.TipDialogFragment;
import unnamed.BundleStore;
import unnamed.ScrollToHighlightRunnable;
import unnamed.ViewClickListener2;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import unnamed.DensityUtils;
import unnamed.BasePresenter;
import unnamed.ImageTextPresenter;
import unnamed.TextEditView;
import unnamed.FragmentFactory;
import cn.dreamtobe.kpswitch.util.ViewUtil;
import unnamed.PhotoPrefs;
import unnamed.PackageDescriptor;
import unnamed.SignatureChecker;
import kotlin.text.Charsets;
import unnamed.StickerManager2;
import unnamed.BaseAttachFragment;
import unnamed.PathUtil;
import unnamed.ColorSelectorAdapter;
import unnamed.Logger2;
import unnamed.Strings;

public class ImageTextFragment extends BaseAttachFragment implements TextEditView, SoftKeyboardHelper.Listener
{

    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_STATE;

    /**
     * Holds whichever child panel is open and reserves space for the keyboard; its height is set
     * to either the keyboard height or 265dp.
     */
    @BindView(R.id.dq)
    public KPSwitchFSPanelFrameLayout mBottomChildLayout;
    @BindView(R.id.eh)
    public AppCompatImageView mBtnApply;
    @BindView(R.id.ek)
    public AppCompatImageView mBtnBackground;
    @BindView(R.id.fa)
    public AppCompatImageView mBtnFont;
    @BindView(R.id.fb)
    public AppCompatImageView mBtnFontColor;
    @BindView(R.id.fg)
    public AppCompatImageView mBtnHighLight;
    @BindView(R.id.fk)
    public AppCompatImageView mBtnKeyboard;
    @BindView(R.id.gg)
    public AppCompatImageView mBtnSnap;
    /**
     * Badge on the highlight tab. The first highlight tap hides it and saves
     * EnableHighLightNewMark as false, so it stays hidden.
     */
    @BindView(R.id.w9)
    public TextView mNewMakerLight;
    /**
     * Scrolled by the ScrollToHighlightRunnable that the back-button path posts.
     */
    @BindView(R.id.a0f)
    public HorizontalScrollView mScrollView;
    /**
     * Shown only by the back-button path; every panel and the keyboard hide it.
     */
    @BindView(R.id.a28)
    public Space mSpace;
    @BindView(R.id.a5q)
    public ViewGroup mTextLayout;
    /**
     * Tab row; the child selected through ViewUtils.selectChild marks the open panel, and null
     * clears the selection.
     */
    @BindView(R.id.a5t)
    public ViewGroup mTextTabLayout;

    /**
     * Listener returned by KeyboardUtil.attach; onDestroyView removes it from the content view,
     * where it was registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener softKeyboardListener;
    /**
     * Activity-level view R.id.ei. It shares mCommonClickListener with the cancel button and is
     * shown only while the text is non-empty.
     */
    public View mBtnBack;
    /**
     * Value of the STORE_AUTOSHOW_NAME argument, read in onViewCreated. When non-null,
     * showKeyboardPanel uses it to pick a font, and the back button uses it to open the font panel
     * once.
     */
    public String autoShowName;
    /**
     * True only while the keyboard is the active bottom view. A keyboard-closed callback then
     * commits the text and removes this fragment. Every panel-opening path resets it to false.
     */
    public boolean mEnableRemove = false;
    /**
     * Its layoutListener is removed from the decor view in onDestroyView.
     */
    public SoftKeyboardHelper mSoftKeyboardHelper = new SoftKeyboardHelper();
    /**
     * One listener for two activity buttons: R.id.er cancels the edit and R.id.ei leaves keyboard
     * mode for the color panel. Any other id does nothing.
     */
    public View.OnClickListener mCommonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id != photoeditor.photocollage.fotogrid.photogrid.R.id.ei)
            {
                if (id == photoeditor.photocollage.fotogrid.photogrid.R.id.er)
                {
                    // Cancel path: puts the item's text back from the values the presenter kept,
                    // then closes the keyboard and this fragment.
                    ImageTextPresenter imageTextPresenter = (ImageTextPresenter) presenter;
                    TextItem textItem = EditorSession.getSelectedTextItem();
                    if (EditorSession.isTextItem(textItem))
                    {
                        // The stored Editable is preferred because it carries spans; plain
                        // originalText is the fallback when no Editable was kept.
                        Editable editable = imageTextPresenter.originalEditable;
                        if (editable != null)
                        {
                            textItem.setTextEditable(editable);
                        } else
                        {
                            textItem.setText(imageTextPresenter.originalText);
                        }
                        // Layouts are rebuilt after the text is replaced and before refreshItem,
                        // so the redraw uses the restored text.
                        textItem.refreshLayouts(true);
                        imageTextPresenter.refreshItem();
                    }
                    EditText edittext = imageTextPresenter.editText;
                    if (edittext != null)
                    {
                        // Keyboard is hidden while the EditText is still available, before the
                        // fragment is removed.
                        KeyboardUtil.hideKeyboard(edittext);
                    }
                    FragmentFactory.removeFragment(activity, ImageTextFragment.class);
                }
            } else
            {
                // Cleared before commitText, so a keyboard-closed callback during this switch
                // takes the branch that keeps the fragment.
                mEnableRemove = false;
                ((ImageTextPresenter) presenter).commitText();
                setupAlignmentButtons();
                // 60dp is the top-container margin used outside panel mode; onDestroyView restores
                // the same value, and panels use 325dp.
                setTextLayoutBottomMargin(DensityUtils.dp(appContext, 60.0F));
                setActionViewVisible(true);
                setSecondaryBarVisible(true);
                setOverlayVisible(true);
                // showFontColorPanel below sets the tab selection, bars, space and bottom child
                // layout again, so its values are the ones left in place; mTextLayout visible and
                // bottomContainer hidden are kept.
                ViewUtils.selectChild(mTextTabLayout, null);
                ViewUtils.setVisibility(mTextLayout, 0);
                ViewUtils.setVisibility(bottomContainer, 8);
                ViewUtils.setVisibility(mBottomChildLayout, 8);
                ViewUtils.setViewShown(mSpace, true);
                showFontColorPanel();
                // autoShowName is used only once. The field and the argument are both cleared
                // before the font panel opens over the color panel.
                if (autoShowName != null)
                {
                    autoShowName = null;
                    getArguments().remove("STORE_AUTOSHOW_NAME");
                    showFontPanel();
                }
                // Defaults to true when the preference has never been written.
                if (PhotoPrefs.getPreferences(appContext).getBoolean("EnableScrollHighLightView", true))
                {
                    int dimensionPixelSize = appContext.getResources()
                            .getDimensionPixelSize(photoeditor.photocollage.fotogrid.photogrid.R.dimen.p0);
                    // Posted so the scroll runs after the tab row has been laid out; the p0
                    // dimension is passed to the runnable in pixels.
                    mScrollView.post(new ScrollToHighlightRunnable(ImageTextFragment.this, dimensionPixelSize));
                }
                // Passes true as isShowChild to the guide dialog; onViewCreated passes false.
                showFontColorGuide(true);
            }
        }
    };

    /**
     * Hands the presenter the base class's editText, the same field the keyboard helpers and
     * onPause use.
     */
    @Override
    public FragmentPresenter createPresenter()
    {
        return new ImageTextPresenter(editText);
    }

    @Override
    public Rect computeDisplaySize(int i, int j)
    {
        return null;
    }

    @Override
    public int getLayoutId()
    {
        return photoeditor.photocollage.fotogrid.photogrid.R.layout.dv;
    }

    @Override
    public boolean hasStatusPanel()
    {
        return false;
    }

    @Override
    public boolean isBottomTimelineNeeded()
    {
        return false;
    }

    /**
     * Mode 4 is also the default when there are no arguments, so a fragment created without
     * arguments reports true.
     */
    @Override
    public boolean isBorderFragment()
    {
        return getEditTextMode() == 4;
    }

    @Override
    public boolean isOverlayVisibleNeeded()
    {
        return true;
    }

    @Override
    public String getFragmentName()
    {
        return "ImageTextFragment";
    }

    /**
     * Any i below 2 clears the alignment row by passing null; from 2 upward the given alignment is
     * shown on topContainer.
     */
    @Override
    public void onAlignmentChanged(int i, Layout.Alignment alignment)
    {
        ViewUtils.setAlignment(topContainer, i < 2 ? null : alignment);
    }

    /**
     * Handles the tab buttons. Each handled id sets context, event and label for the single
     * analytics call at the end; unknown ids, and the highlight tap on blank text, return without
     * logging.
     */
    @OnClick
    public void onClick(View view)
    {
        // The highlight button is deselected on every click and selected again only inside the
        // highlight branch.
        ImageView btnHighLight = this.mBtnHighLight;
        if (btnHighLight != null)
        {
            btnHighLight.setSelected(false);
        }
        Context context;
        EventCode event;
        String label;
        switch (view.getId())
        {
        // Apply: leave edit mode and drop focus before the fragment is removed, so the EditText is
        // not left focused.
        case photoeditor.photocollage.fotogrid.photogrid.R.id.eh:
        {
            ((ImageTextPresenter) presenter).exitEditMode();
            EditText edittext = ((ImageTextPresenter) presenter).editText;
            if (edittext != null)
            {
                edittext.clearFocus();
            }
            FragmentFactory.removeFragmentIfPresent(activity, ImageTextFragment.class);
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "Tick";
            break;
        }
        // Panel branches share one sequence: 265dp bottom height, 325dp top margin, flag cleared,
        // bars and doodle view hidden, tab selected, panel added into R.id.dq, edit mode exited.
        // The isAdded guard keeps getChildFragmentManager from running after detach.
        case photoeditor.photocollage.fotogrid.photogrid.R.id.ek:
            if (isAdded())
            {
                setBottomChildHeight(DensityUtils.dp(this.appContext, 265.0F));
                setTextLayoutBottomMargin(DensityUtils.dp(this.appContext, 325.0F));
                mEnableRemove = false;
                setActionViewVisible(false);
                setSecondaryBarVisible(false);
                ViewUtils.selectChild(mTextTabLayout, mBtnBackground);
                ViewUtils.setViewShown(mBottomChildLayout, true);
                ViewUtils.setViewShown(bottomContainer, false);
                ViewUtils.setViewShown(mSpace, false);
                ViewUtils.setVisibility(getDoodleView(), 8);
                // A new panel instance is created on every tap and added under its class.
                TextBackgroundPanel panel = new TextBackgroundPanel();
                FragmentSwitcher.add(getChildFragmentManager(), panel, TextBackgroundPanel.class,
                        photoeditor.photocollage.fotogrid.photogrid.R.id.dq, false);
                ((ImageTextPresenter) presenter).exitEditMode();
            }
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "Background";
            break;
        case photoeditor.photocollage.fotogrid.photogrid.R.id.fa:
            showFontPanel();
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "Font";
            break;
        case photoeditor.photocollage.fotogrid.photogrid.R.id.fb:
            showFontColorPanel();
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "TextColor";
            break;
        case photoeditor.photocollage.fotogrid.photogrid.R.id.fg:
        {
            // With a selected item, highlighting is refused when the text is only spaces and
            // newlines. For example, "  \n " strips to "", so the method returns before logging.
            // With no selected item, the branch continues.
            TextItem textItem = EditorSession.getSelectedTextItem();
            if (textItem != null)
            {
                String text = textItem.text;
                // Non-empty text is stripped of spaces and newlines before the test; null or empty
                // text is passed as is and also counts as empty.
                if (TextUtils.isEmpty(!TextUtils.isEmpty(text) ? text.replace(" ", "").replace("\n", "") : text))
                {
                    return;
                }
            }
            // First use of highlight hides the new-mark badge and saves the preference that keeps
            // it hidden.
            if (ViewUtils.isVisible(mNewMakerLight))
            {
                ViewUtils.setViewShown(mNewMakerLight, false);
                BooleanPrefWriter.putBoolean(this.appContext, "EnableHighLightNewMark", false);
            }
            if (isAdded())
            {
                setBottomChildHeight(DensityUtils.dp(this.appContext, 265.0F));
                setTextLayoutBottomMargin(DensityUtils.dp(this.appContext, 325.0F));
                mEnableRemove = false;
                setActionViewVisible(false);
                setSecondaryBarVisible(false);
                ViewUtils.selectChild(mTextTabLayout, this.mBtnHighLight);
                // The highlight button is marked selected here, after the unconditional deselect
                // at the top of onClick.
                ImageView highLightButton = this.mBtnHighLight;
                if (highLightButton != null)
                {
                    highLightButton.setSelected(true);
                }
                ViewUtils.setViewShown(mBottomChildLayout, true);
                ViewUtils.setViewShown(bottomContainer, false);
                ViewUtils.setViewShown(mSpace, false);
                ViewUtils.setVisibility(getDoodleView(), 8);
                TextHighLightPanel panel = new TextHighLightPanel();
                FragmentSwitcher.add(getChildFragmentManager(), panel, TextHighLightPanel.class,
                        photoeditor.photocollage.fotogrid.photogrid.R.id.dq, false);
                ((ImageTextPresenter) presenter).exitEditMode();
            }
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "Highlight";
            break;
        }
        // showKeyboardPanel sets mEnableRemove to true, so a later keyboard close ends the screen.
        case photoeditor.photocollage.fotogrid.photogrid.R.id.fk:
            showKeyboardPanel();
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "Keyboard";
            break;
        case photoeditor.photocollage.fotogrid.photogrid.R.id.gg:
            if (isAdded())
            {
                setBottomChildHeight(DensityUtils.dp(this.appContext, 265.0F));
                setTextLayoutBottomMargin(DensityUtils.dp(this.appContext, 325.0F));
                mEnableRemove = false;
                setActionViewVisible(false);
                setSecondaryBarVisible(false);
                ViewUtils.selectChild(mTextTabLayout, mBtnSnap);
                ViewUtils.setViewShown(mBottomChildLayout, true);
                ViewUtils.setViewShown(bottomContainer, false);
                ViewUtils.setViewShown(mSpace, false);
                ViewUtils.setVisibility(getDoodleView(), 8);
                TextSnapPanel panel = new TextSnapPanel();
                FragmentSwitcher.add(getChildFragmentManager(), panel, TextSnapPanel.class,
                        photoeditor.photocollage.fotogrid.photogrid.R.id.dq, false);
                ((ImageTextPresenter) presenter).exitEditMode();
            }
            context = this.appContext;
            event = EventCode.TEXT_EDIT;
            label = "FontSnap";
            break;
        default:
            return;
        }
        // One analytics event per handled tap; label records which button was used.
        AnalyticsHelper.logEnumEventWithParam(context, event, label);
    }

    /**
     * Undoes what onViewCreated set up: double-tap is allowed again, the item is refreshed and
     * leaves edit mode, both layout listeners are removed, the text border is turned off, and the
     * doodle view and margins are restored.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ItemView currentItemView = itemView;
        if (currentItemView != null)
        {
            currentItemView.setForbidDoubleTap(false);
        }
        ((ImageTextPresenter) presenter).refreshItem();
        // updateState is called through the presenter's view, and only when that view is attached
        // and the selected sticker is a text item.
        BasePresenter basePresenter = (ImageTextPresenter) presenter;
        TextItem textItem = StickerManager2.getInstance().getSelectedTextItem();
        if (EditorSession.isTextItem(textItem) && basePresenter.mView != null)
        {
            textItem.refreshLayouts(true);
            ((TextEditView) basePresenter.mView).updateState();
        }
        ((ImageTextPresenter) presenter).exitEditMode();
        // Returns topContainer to the 60dp margin used outside panel mode.
        setTextLayoutBottomMargin(DensityUtils.dp(appContext, 60.0F));
        ItemView dragItemView = getItemView();
        if (dragItemView != null)
        {
            dragItemView.setIsDragCanvasEnabled(false);
        }
        AppCompatActivity contentActivity = this.activity;
        // Removed from the content view because KeyboardUtil.attach registered it there.
        ViewTreeObserver.OnGlobalLayoutListener listener = this.softKeyboardListener;
        ((ViewGroup) contentActivity.findViewById(android.R.id.content)).getViewTreeObserver()
                .removeOnGlobalLayoutListener(listener);
        SoftKeyboardHelper softKeyboardHelper = this.mSoftKeyboardHelper;
        Activity hostActivity = this.activity;
        Logger2.debug("SoftKeyboardUtils", "removeGlobalOnLayoutListener");
        View decorView = hostActivity.getWindow().getDecorView();
        // Only a listener the helper actually holds is removed from the decor view.
        if (softKeyboardHelper.layoutListener != null)
        {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(softKeyboardHelper.layoutListener);
        }
        setTextBorderEnabled(false);
        AppCompatActivity currentActivity = this.activity;
        ViewUtils.setViewShown(currentActivity != null
                ? currentActivity.findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.a5k) : null, false);
        // 0 and 8 are View.VISIBLE and View.GONE; the doodle view hidden by panels and keyboard
        // mode comes back, and bottomContainer is hidden.
        ViewUtils.setVisibility(getDoodleView(), 0);
        ViewUtils.setVisibility(bottomContainer, 8);
        updateState();
    }

    /**
     * The window's keyboard status is recorded in the panel layout before the keyboard is hidden
     * for the pause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        KPSwitchFSPanelFrameLayout bottomChildLayout = mBottomChildLayout;
        Window window = activity.getWindow();
        bottomChildLayout.recordKeyboardStatus(window);
        KeyboardUtil.hideKeyboard(editText);
    }

    /**
     * Drag on the canvas is enabled while resumed; onDestroyView turns it off.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ItemView dragItemView = getItemView();
        if (dragItemView != null)
        {
            dragItemView.setIsDragCanvasEnabled(true);
        }
    }

    /**
     * The flag is saved as true only when it is set and bottomContainer is not shown; the field is
     * overwritten with the saved value. For example, flag true with bottomContainer shown saves
     * false.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        boolean enableRemove;
        if (mEnableRemove && !bottomContainer.isShown())
        {
            enableRemove = true;
        } else
        {
            enableRemove = false;
        }
        mEnableRemove = enableRemove;
        Logger2.debug("ImageTextBundle", "saveEnableRemove : " + enableRemove);
        bundle.putBoolean("KEY_ENABLE_REMOVE", enableRemove);
    }

    /**
     * Called through the SoftKeyboardLayoutListener that onViewCreated registers with this
     * fragment. An open event switches to keyboard mode; a close event either ends the screen or
     * reopens the keyboard.
     */
    public void onSoftKeyboardChanged(int softKeyboardHeight, boolean isOpen)
    {
        Logger2.debug("ImageTextFragment", "Soft keyboard status: isOpen=" + isOpen + ", softKeyboardHeight = " + softKeyboardHeight);
        // Returns early once detached, because the rest uses the child fragment manager and the
        // fragment's views.
        if (!isAdded())
        {
            return;
        }
        if (isAdded())
        {
            // Any keyboard change first hides the selection handles of an attached highlight
            // panel.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TextHighLightPanel.class.getName());
            if (fragment == null)
            {
                fragment = null;
            }
            if (fragment != null)
            {
                SelectableTextView selectTextView = ((TextHighLightPanel) fragment).mSelectTextView;
                if (selectTextView != null)
                {
                    selectTextView.selectionController.hide();
                }
            }
        }
        if (isOpen)
        {
            Logger2.debug("ImageTextFragment", "\u8f6f\u952e\u76d8\u6253\u5f00");
            // The highlight panel is removed when the keyboard opens, because the keyboard now
            // takes the bottom area.
            if (mBtnHighLight != null && isAdded())
            {
                mBtnHighLight.setSelected(false);
                FragmentSwitcher.remove(getChildFragmentManager(), TextHighLightPanel.class);
            }
            ((ImageTextPresenter) presenter).enterEditMode();
            // The bottom child layout is sized to the reported keyboard height so the layout
            // leaves room for it.
            setBottomChildHeight(softKeyboardHeight);
            ViewUtils.setViewShown(mTextLayout, false);
            ViewUtils.setViewShown(bottomContainer, true);
            ViewUtils.setViewShown(mBottomChildLayout, true);
            ViewUtils.setViewShown(topContainer, false);
            ViewUtils.setViewShown(mSpace, false);
            ViewUtils.setViewShown(getDoodleView(), false);
            // Set so the next keyboard-closed event commits and removes the fragment.
            mEnableRemove = true;
            if (getArguments() != null)
            {
                setSecondaryBarVisible(false);
                setActionViewVisible(false);
                // The key is produced by the same Strings.decode("", "") call that getEditTextMode
                // reads with.
                getArguments().remove(Strings.decode("", ""));
            }
        } else
        {
            Logger2.debug("ImageTextFragment", "\u8f6f\u952e\u76d8\u5173\u95ed");
            // Keyboard closed while in keyboard mode: non-empty text is committed, then the
            // fragment is removed. Empty text is not committed, but the fragment is still removed.
            if (mEnableRemove)
            {
                EditText edittext = editText;
                if (edittext != null && edittext.length() > 0)
                {
                    ((ImageTextPresenter) presenter).commitText();
                }
                FragmentFactory.removeFragmentIfPresent(activity, ImageTextFragment.class);
            } else if (bottomContainer.isShown())
            {
                ViewUtils.setViewShown(mBottomChildLayout, false);
                mEnableRemove = true;
                KeyboardUtil.showKeyboard(editText);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        // Setup order matters. The integrity check and argument reads come first, then the initial
        // panel, keyboard observation, item state, alignment buttons and the back/cancel wiring.
        super.onViewCreated(view, bundle);
        Context context = getContext();
        int i = 0;
        String s = null;
        if (context != null)
        {
            Context hostContext = getContext();
            long divisor;
            // Signature check: compares a random-length prefix or the whole value against the expected one
            try
            {
                // Slices at fixed offsets of the signature string are compared byte by byte with
                // the expected strings. A mismatch or any exception calls SignatureChecker.fail()
                // and the method stops with a throw.
                String signature = SignatureChecker.getSignature(hostContext).substring(836, 867);
                Charset charset = Charsets.UTF_8;
                byte[] bytes = signature.getBytes(charset);
                byte[] expected = "d13f37d4a9df0972ea4142b4d41a478".getBytes(charset);
                long currentTimeMillis = System.currentTimeMillis();
                divisor = 2;
                if (currentTimeMillis % divisor == 0L)
                {
                    int limit = SignatureChecker.random.nextInt(0, bytes.length / 2);
                    int result;
                    while (true)
                    {
                        if (i > limit)
                        {
                            // 134217728 equals 0x8000000, so the XOR below is zero only when the
                            // loop passed the limit with no mismatch. For example, limit 3 with
                            // bytes 0 to 3 equal passes, while a mismatch at index 2 gives 16,
                            // which fails.
                            result = 134217728;
                            break;
                        }
                        if (bytes[i] != expected[i])
                        {
                            result = 16;
                            break;
                        }
                        i++;
                    }
                    if ((result ^ 0x8000000) != 0)
                    {
                        SignatureChecker.fail();
                        throw null;
                    }
                } else if (!Arrays.equals(expected, bytes))
                {
                    SignatureChecker.fail();
                    throw null;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                SignatureChecker.fail();
                throw null;
            }
            try
            {
                String signature = SignatureChecker.getSignature(hostContext).substring(1086, 1117);
                Charset charset = Charsets.UTF_8;
                byte[] bytes = signature.getBytes(charset);
                byte[] expected = "7ff9cbaba6b8c458f673e60c4fb0beb".getBytes(charset);
                // Reuses divisor 2 from the first check and counts with its own index from 0.
                if (System.currentTimeMillis() % divisor == 0L)
                {
                    int limit = SignatureChecker.random.nextInt(0, bytes.length / 2);
                    int index = 0;
                    int result;
                    while (true)
                    {
                        if (index > limit)
                        {
                            result = 134217728;
                            break;
                        }
                        if (bytes[index] != expected[index])
                        {
                            result = 16;
                            break;
                        }
                        index++;
                    }
                    if ((result ^ 0x8000000) != 0)
                    {
                        SignatureChecker.fail();
                        throw null;
                    }
                } else if (!Arrays.equals(expected, bytes))
                {
                    SignatureChecker.fail();
                    throw null;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                SignatureChecker.fail();
                throw null;
            }
        }
        Trace2.updateAccessibility(false, (AccessibilityManager) requireContext().getSystemService("accessibility"));
        Bundle arguments = getArguments();
        // Null when there are no arguments or the key is missing.
        autoShowName = arguments != null ? arguments.getString("STORE_AUTOSHOW_NAME") : s;
        // The starting view is chosen only on first creation. After recreation it comes from
        // restored state. Mode 1 opens the keyboard, 2 the color panel, 3 the font panel; 4, the
        // default, opens nothing here.
        if (bundle == null)
        {
            int mode = getEditTextMode();
            StringUtil.logWithValue("editTextMode=", mode, "ImageTextFragment");
            if (mode == 1)
            {
                showKeyboardPanel();
            } else if (mode == 2)
            {
                showFontColorPanel();
            } else if (mode == 3)
            {
                showFontPanel();
            }
        }
        // Without a selected text item there is nothing to edit, so the fragment removes itself
        // before any listener is registered.
        if (EditorSession.getSelectedTextItem() == null)
        {
            Logger2.debug("ImageTextFragment", "EditorSession.getSelectedTextItem() == null");
            FragmentFactory.removeFragment(this.activity, ImageTextFragment.class);
            return;
        }
        if (getEditTextMode() != 1)
        {
            showFontColorGuide(false);
        }
        // Keyboard open/close detection runs on the decor view through SoftKeyboardLayoutListener,
        // which is given the status-bar height in pixels.
        SoftKeyboardHelper softKeyboardHelper = this.mSoftKeyboardHelper;
        AppCompatActivity observedActivity = this.activity;
        Logger2.debug("SoftKeyboardUtils", "observeSoftKeyboard");
        View decorView = observedActivity.getWindow().getDecorView();
        int dimensionPixelSize;
        try
        {
            // Status bar height from the internal dimension resource
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            // The reflected field holds a resource id, read through toString, which is then
            // resolved to pixels. Any failure leaves the height at 0.
            int parseInt = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            dimensionPixelSize = observedActivity.getResources().getDimensionPixelSize(parseInt);
        } catch (Exception e)
        {
            e.printStackTrace();
            dimensionPixelSize = 0;
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new SoftKeyboardLayoutListener(softKeyboardHelper, decorView, dimensionPixelSize, this));
        // The text border and the double-tap block stay on for the fragment's lifetime;
        // onDestroyView turns both off.
        setTextBorderEnabled(true);
        ItemView currentItemView = itemView;
        if (currentItemView != null)
        {
            currentItemView.setForbidDoubleTap(true);
        }
        EditorSession.getSelectedTextItem().isEditing = true;
        updateState();
        AppCompatActivity panelActivity = this.activity;
        KPSwitchFSPanelFrameLayout bottomChildLayout = this.mBottomChildLayout;
        ViewGroup contentView = (ViewGroup) panelActivity.findViewById(android.R.id.content);
        // These window flags decide below whether the panel is handled by a placeholder; screen
        // height y is only logged.
        boolean fullScreen = ViewUtil.isFullScreen(panelActivity);
        boolean translucentStatus = ViewUtil.isTranslucentStatus(panelActivity);
        boolean fitsSystemWindows = ((ViewGroup) panelActivity.findViewById(android.R.id.content)).getChildAt(0)
                .getFitsSystemWindows();
        Display defaultDisplay = panelActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int y = point.y;
        // KeyboardUtil.attach registers the keyboard status listener on the content view itself.
        ViewTreeObserver.OnGlobalLayoutListener keyboardListener = KeyboardUtil.attach(panelActivity, bottomChildLayout, null);
        Logger2.debug("ImageTextFragment", "keyboard listener attached, fullScreen=" + fullScreen + " translucent=" + translucentStatus + " fits=" + fitsSystemWindows + " screenHeight=" + y + " content=" + contentView);
        softKeyboardListener = keyboardListener;
        View panelLayout = this.mBottomChildLayout;
        View focusView = editText;
        // Only in placeholder handling does the EditText get a PanelTouchListener built on the
        // bottom panel layout.
        if (KPSwitchConflictUtil.isHandleByPlaceholder(fullScreen, translucentStatus, fitsSystemWindows))
        {
            focusView.setOnTouchListener(new PanelTouchListener(panelLayout));
        }
        TextItem textItem = EditorSession.getSelectedTextItem();
        if (textItem != null)
        {
            // Layouts are rebuilt before setupAlignmentButtons, which reads the main layout's line
            // count.
            textItem.rebuildLayouts();
        }
        setupAlignmentButtons();
        // Both buttons belong to the activity layout and may be absent, so each is null-checked
        // before wiring.
        View cancelButton = this.activity.findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.er);
        this.mBtnBack = this.activity.findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.ei);
        View.OnClickListener clickListener = this.mCommonClickListener;
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(clickListener);
        }
        View btnBack = this.mBtnBack;
        View.OnClickListener backClickListener = this.mCommonClickListener;
        if (btnBack != null)
        {
            btnBack.setOnClickListener(backClickListener);
        }
        View shownBtnBack = this.mBtnBack;
        EditText edittext = editText;
        // A null EditText or Editable leaves "", which hides the back button.
        String currentText = "";
        if (edittext != null)
        {
            Editable editable = edittext.getText();
            if (editable != null)
            {
                currentText = editable.toString();
            }
        }
        ViewUtils.setViewShown(shownBtnBack, !TextUtils.isEmpty(currentText));
    }

    @Override
    public void onViewStateRestored(Bundle bundle)
    {
        super.onViewStateRestored(bundle);
        // Falls back to false when the key is absent.
        boolean flag = BundleStore.getBoolean(bundle, "KEY_ENABLE_REMOVE", false);
        Logger2.debug("ImageTextBundle", "restoreEnableRemove : " + flag);
        mEnableRemove = flag;
    }

    @Override
    public void updateState()
    {
        // Refreshes the alignment bar and the confirm button for the selected text, then redraws.
        TextItem textItem = EditorSession.getSelectedTextItem();
        updateAlignmentLayout(textItem);
        // Hidden when no item is selected or its text is empty.
        ViewUtils.setViewShown(mBtnBack, textItem != null && !TextUtils.isEmpty(textItem.text));
        invalidateViews();
    }

    /**
     * Changes only the back button; the panels themselves are left as they are.
     */
    @Override
    public void setPanelVisible(boolean flag)
    {
        ViewUtils.setViewShown(mBtnBack, flag);
    }

    /**
     * Wires the three alignment buttons with one shared ViewClickListener2(this, 2) and shows the
     * alignment row only for multi-line text. For example, a one-line item hides it with null
     * alignment, and a three-line item shows it with the item's alignment. Skipped when detached
     * or without an activity.
     */
    public void setupAlignmentButtons()
    {
        if (isAdded() && activity != null)
        {
            View firstButton = ViewUtils.findChildView(topContainer, photoeditor.photocollage.fotogrid.photogrid.R.id.ee);
            View secondButton = ViewUtils.findChildView(topContainer, photoeditor.photocollage.fotogrid.photogrid.R.id.ed);
            View thirdButton = ViewUtils.findChildView(topContainer, photoeditor.photocollage.fotogrid.photogrid.R.id.ef);
            ViewClickListener2 alignmentListener = new ViewClickListener2(this, 2);
            if (firstButton != null)
            {
                firstButton.setOnClickListener(alignmentListener);
            }
            if (secondButton != null)
            {
                secondButton.setOnClickListener(alignmentListener);
            }
            if (thirdButton != null)
            {
                thirdButton.setOnClickListener(alignmentListener);
            }
            TextItem textItem = EditorSession.getSelectedTextItem();
            boolean multiLine = false;
            if (textItem != null)
            {
                StaticLayout mainLayout = textItem.mainLayout;
                if ((mainLayout != null ? mainLayout.getLineCount() : 0) >= 2)
                {
                    multiLine = true;
                }
            }
            ViewUtils.setViewShown(topContainer, multiLine);
            Layout.Alignment alignment = textItem != null && multiLine ? textItem.alignment : null;
            ViewUtils.setAlignment(topContainer, alignment);
        }
    }

    /**
     * Visibility rule used by updateState and refreshPanels: a null item or a null main layout
     * counts as 0 lines, and fewer than 2 lines hides the row.
     */
    public void updateAlignmentLayout(TextItem textItem)
    {
        boolean multiLine = false;
        if (textItem != null)
        {
            StaticLayout mainLayout = textItem.mainLayout;
            if ((mainLayout != null ? mainLayout.getLineCount() : 0) >= 2)
            {
                multiLine = true;
            }
        }
        ViewUtils.setViewShown(topContainer, multiLine);
        Layout.Alignment alignment = textItem != null && multiLine ? textItem.alignment : null;
        ViewUtils.setAlignment(topContainer, alignment);
    }

    /**
     * Brings every attached child panel in line with the given item, looking each one up by its
     * class-name tag; absent panels are skipped. A null item leaves the panel values unchanged.
     */
    public void refreshPanels(TextItem textItem)
    {
        Fragment colorFragment = getChildFragmentManager().findFragmentByTag(TextColorPanel.class.getName());
        Fragment highLightPanelFragment = null;
        if (colorFragment == null)
        {
            colorFragment = null;
        }
        boolean enabled = true;
        if (colorFragment != null)
        {
            TextColorPanel panel = (TextColorPanel) colorFragment;
            if (textItem != null)
            {
                // The color panel's mode picks what to restore: 1 restores color and opacity, 2
                // outline, 3 shadow. Other modes restore nothing.
                int selectedTab = panel.currentMode;
                if (selectedTab == 1)
                {
                    panel.selectCurrentColor();
                    int opacity = textItem.opacityProgress;
                    panel.transparencySeekBar.setSeekBarCurrent(opacity);
                } else if (selectedTab == 2)
                {
                    panel.restoreOutlineState();
                } else if (selectedTab == 3)
                {
                    panel.restoreShadowState();
                }
            }
        }
        Fragment backgroundFragment = getChildFragmentManager().findFragmentByTag(TextBackgroundPanel.class.getName());
        if (backgroundFragment == null)
        {
            backgroundFragment = null;
        }
        if (backgroundFragment != null)
        {
            TextBackgroundPanel panel = (TextBackgroundPanel) backgroundFragment;
            if (textItem != null)
            {
                panel.selectedColor = textItem.backgroundColor;
                panel.selectedGradientPosition = textItem.backgroundIndex;
                int transparency = textItem.backgroundTransparencyProgress;
                // A rotated item shows selected color -20, gradient -1 and transparency 0.
                // Otherwise, for example, transparency 30 gives seekbar progress 70 and the label
                // "30%".
                if (textItem.isRotated())
                {
                    panel.selectedColor = -20;
                    panel.selectedGradientPosition = -1;
                    transparency = 0;
                }
                panel.mOpacitySeekbar.setProgress(100 - transparency);
                panel.mTvOpacity.setText(String.format("%s%%", String.valueOf(transparency)));
            }
            // The opacity seekbar is disabled whenever the selected color is the -20 value set
            // above.
            panel.mOpacitySeekbar.setEnabled(panel.selectedColor == -20 ? false : enabled);
        }
        Fragment snapFragment = getChildFragmentManager().findFragmentByTag(TextSnapPanel.class.getName());
        if (snapFragment == null)
        {
            snapFragment = null;
        }
        if (snapFragment != null)
        {
            TextSnapPanel panel = (TextSnapPanel) snapFragment;
            if (textItem != null)
            {
                // The flag is raised before setChecked and is not cleared in this method.
                panel.ignoreCheckChange = true;
                panel.mSwitchSnap.setChecked(textItem.isRotated());
            }
        }
        Fragment fontFragment = getChildFragmentManager().findFragmentByTag(TextFontPanel.class.getName());
        if (fontFragment == null)
        {
            fontFragment = null;
        }
        if (fontFragment != null)
        {
            TextFontPanel panel = (TextFontPanel) fontFragment;
            if (textItem != null)
            {
                String fontName = textItem.fontName;
                // Items without a font name leave the font list's selection and scroll as they
                // were.
                if (!TextUtils.isEmpty(fontName))
                {
                    panel.fontAdapter.selectFontByPath(fontName);
                    panel.mRecyclerView.smoothScrollToPosition(panel.fontAdapter.selectedIndex);
                }
            }
        }
        Fragment highLightFragment = getChildFragmentManager().findFragmentByTag(TextHighLightPanel.class.getName());
        if (highLightFragment != null)
        {
            highLightPanelFragment = highLightFragment;
        }
        if (highLightPanelFragment != null)
        {
            TextHighLightPanel panel = (TextHighLightPanel) highLightPanelFragment;
            if (textItem != null)
            {
                TextView selectTextView = panel.mSelectTextView;
                if (selectTextView != null)
                {
                    // Plain text is set first. The foreground spans from spannedText are then
                    // copied with their ends clipped to its length. 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    selectTextView.setText(textItem.text);
                    Editable editable = textItem.spannedText;
                    if (editable != null)
                    {
                        ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
                        if (spans != null && spans.length > 0)
                        {
                            for (ForegroundColorSpan span : spans)
                            {
                                panel.mSelectTextView.getEditableText()
                                        .setSpan(span, editable.getSpanStart(span),
                                        Math.min(editable.getSpanEnd(span), editable.length()), 33);
                            }
                        }
                    }
                    // The whole text is selected, from 0 to the text length.
                    panel.selectionStart = 0;
                    int end = panel.selectionEnd = textItem.text.length();
                    panel.mSelectTextView.selectRange(panel.selectionStart, end);
                    int textColor = textItem.textColor;
                    panel.mSelectTextView.setTextColor(textColor);
                    // Adapter positions are shifted by 2 from the color list. For example, a match
                    // at list index 3 selects position 5; with several matches, the last one wins.
                    for (String color : panel.colorAdapter.colors)
                    {
                        if (Color.parseColor(color) == textColor)
                        {
                            ColorSelectorAdapter colorAdapter = panel.colorAdapter;
                            colorAdapter.setSelectedIndex(colorAdapter.colors.indexOf(color) + 2);
                        }
                    }
                    LinearLayoutManager layoutManager = panel.layoutManager;
                    int selectedPosition = panel.colorAdapter.selectedIndex;
                    // Scrolls the color list to the selected position, passing 2 as the offset
                    // argument.
                    StringUtil.scrollToPositionWithOffset(panel.appContext, 2, layoutManager, selectedPosition);
                    panel.mSelectTextView.invalidate();
                }
            }
        }
        updateAlignmentLayout(textItem);
    }

    /**
     * Layout params are reapplied only when the height changes, which avoids an extra layout pass.
     */
    public final void setBottomChildHeight(int height)
    {
        ViewGroup.LayoutParams layoutParams = mBottomChildLayout.getLayoutParams();
        if (layoutParams.height != height)
        {
            layoutParams.height = height;
            mBottomChildLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Keyboard mode: the bottom child layout takes the stored keyboard height, all five panels are
     * removed, the alignment row, text layout and doodle view are hidden, and mEnableRemove is
     * set.
     */
    public void showKeyboardPanel()
    {
        setBottomChildHeight(KeyboardUtil.getKeyboardHeight(this.appContext));
        mEnableRemove = true;
        setActionViewVisible(false);
        setSecondaryBarVisible(false);
        ViewUtils.setViewShown(mBottomChildLayout, true);
        ViewUtils.setViewShown(bottomContainer, true);
        ViewUtils.setViewShown(mSpace, false);
        ViewUtils.selectChild(mTextTabLayout, mBtnKeyboard);
        ViewUtils.setVisibility(topContainer, 8);
        ViewUtils.setVisibility(mTextLayout, 8);
        ViewUtils.setVisibility(getDoodleView(), 8);
        FragmentSwitcher.remove(getChildFragmentManager(), TextFontPanel.class);
        FragmentSwitcher.remove(getChildFragmentManager(), TextColorPanel.class);
        FragmentSwitcher.remove(getChildFragmentManager(), TextBackgroundPanel.class);
        FragmentSwitcher.remove(getChildFragmentManager(), TextSnapPanel.class);
        FragmentSwitcher.remove(getChildFragmentManager(), TextHighLightPanel.class);
        // An auto-show name picks a font: the first FontItem in the cloud store whose packageId
        // matches, ignoring case. Its path is font folder + separator + file name. When nothing
        // matches, a null path is stored. Only the argument is removed here; the field keeps its
        // value.
        String name = this.autoShowName;
        if (name != null)
        {
            Context context = this.appContext;
            String fontPath = null;
            if (name != null && !name.isEmpty())
            {
                Iterator<? extends PackageDescriptor> iterator = CloudStoreManager.getInstance().frames.iterator();
                FontItem downloadedPackage;
                while (true)
                {
                    if (!iterator.hasNext())
                    {
                        downloadedPackage = null;
                        break;
                    }
                    PackageDescriptor descriptor = iterator.next();
                    if (descriptor.packageId.equalsIgnoreCase(name) && descriptor instanceof FontItem)
                    {
                        downloadedPackage = (FontItem) descriptor;
                        break;
                    }
                }
                if (downloadedPackage != null)
                {
                    fontPath = PathUtil.getFontFolder(downloadedPackage.packageId) + File.separator + downloadedPackage.getFileName();
                }
            }
            PhotoPrefs.setTextFont(context, fontPath);
            getArguments().remove("STORE_AUTOSHOW_NAME");
        }
        ((ImageTextPresenter) presenter).enterEditMode();
    }

    public int getEditTextMode()
    {
        Bundle arguments = getArguments();
        // Mode 4 is returned when there are no arguments or no value under the key.
        return arguments != null ? arguments.getInt(Strings.decode("", ""), 4) : 4;
    }

    /**
     * Panel sequence shared with onClick: 265dp bottom height, 325dp top margin, flag cleared,
     * bars hidden, color tab selected, panel added into R.id.dq, edit mode exited. Does nothing
     * when detached.
     */
    public void showFontColorPanel()
    {
        if (!isAdded())
        {
            return;
        }
        setBottomChildHeight(DensityUtils.dp(appContext, 265.0F));
        setTextLayoutBottomMargin(DensityUtils.dp(appContext, 325.0F));
        mEnableRemove = false;
        setActionViewVisible(false);
        setSecondaryBarVisible(false);
        ViewUtils.selectChild(mTextTabLayout, mBtnFontColor);
        ViewUtils.setViewShown(mBottomChildLayout, true);
        ViewUtils.setViewShown(bottomContainer, false);
        ViewUtils.setViewShown(mSpace, false);
        ViewUtils.setVisibility(getDoodleView(), 8);
        TextColorPanel panel = new TextColorPanel();
        FragmentSwitcher.add(getChildFragmentManager(), panel, TextColorPanel.class,
                photoeditor.photocollage.fotogrid.photogrid.R.id.dq, false);
        ((ImageTextPresenter) presenter).exitEditMode();
    }

    /**
     * Changes topContainer, not mTextLayout. Its layout params must be MarginLayoutParams, and
     * they are reapplied only when the margin changes.
     */
    public final void setTextLayoutBottomMargin(int bottomMargin)
    {
        ViewGroup viewgroup = topContainer;
        if (viewgroup != null)
        {
            ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams) viewgroup.getLayoutParams();
            if (marginlayoutparams.bottomMargin != bottomMargin)
            {
                marginlayoutparams.bottomMargin = bottomMargin;
                topContainer.setLayoutParams(marginlayoutparams);
            }
        }
    }

    /**
     * Same sequence as showFontColorPanel, but selects the font tab and adds TextFontPanel.
     */
    public void showFontPanel()
    {
        if (!isAdded())
        {
            return;
        }
        setBottomChildHeight(DensityUtils.dp(appContext, 265.0F));
        setTextLayoutBottomMargin(DensityUtils.dp(appContext, 325.0F));
        mEnableRemove = false;
        setActionViewVisible(false);
        setSecondaryBarVisible(false);
        ViewUtils.selectChild(mTextTabLayout, mBtnFont);
        ViewUtils.setViewShown(mBottomChildLayout, true);
        ViewUtils.setViewShown(bottomContainer, false);
        ViewUtils.setViewShown(mSpace, false);
        ViewUtils.setVisibility(getDoodleView(), 8);
        TextFontPanel panel = new TextFontPanel();
        FragmentSwitcher.add(getChildFragmentManager(), panel, TextFontPanel.class,
                photoeditor.photocollage.fotogrid.photogrid.R.id.dq, false);
        ((ImageTextPresenter) presenter).exitEditMode();
    }

    /**
     * The guide appears only for upgrade users and only while checkAndDismissGuide returns true
     * for its key. It is posted so the color button has been measured when its size and screen
     * position go into the dialog arguments.
     */
    public final void showFontColorGuide(final boolean showChild)
    {
        if (PhotoPrefs.isUpgradeUser(getContext()))
        {
            if (GuidePrefs.checkAndDismissGuide("KEY_FIRST_SHOW_FONT_COLOR"))
            {
                mBtnFontColor.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int[] location = new int[2];
                        mBtnFontColor.getLocationOnScreen(location);
                        int measuredWidth = mBtnFontColor.getMeasuredWidth();
                        int measuredHeight = mBtnFontColor.getMeasuredHeight();
                        TipDialogFragment tipDialogFragment = new TipDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("width", measuredWidth);
                        bundle.putInt("height", measuredHeight);
                        bundle.putInt("locationWith", location[0]);
                        bundle.putInt("locationHeight", location[1]);
                        bundle.putBoolean("isShowChild", showChild);
                        tipDialogFragment.setArguments(bundle);
                        tipDialogFragment.show(getChildFragmentManager(), "FontColorDialogFragment");
                    }
                });
            }
        }
    }

    /**
     * Sets DEFAULT_STATE to 0 when the class is loaded.
     */
    static
    {
        DEFAULT_STATE = 0;
    }
}
