/*
 * A panel fragment without top bar, bottom bar or item border, whose switch toggles snapping for
 * the text item selected in the editor session. On view creation it styles the title, finds a tip
 * view in the host activity and sets the switch from the selected item. Each handled toggle writes
 * a box mode to preferences and to the item, then rebuilds the item's layouts. It then asks a
 * parent text fragment to refresh its alignment buttons, re-renders, and shows a tip that hides
 * again one second later.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AnalyticsHelper;
import unnamed.BasePanelFragment;
import unnamed.DefaultFragmentPresenter;
import unnamed.EditorSession;
import unnamed.EventCode;
import unnamed.FragmentPresenter;
import unnamed.PhotoPrefs;
import unnamed.TextItem;
import unnamed.ViewUtils;

public class TextSnapPanel extends BasePanelFragment {


    @BindView(R.id.a4c)
    public SwitchCompat mSwitchSnap;
    @BindView(R.id.a_5)
    public TextView mTvTextSnap;
    public TextView tvSnapTip;
    /**
     * Starts true, so toggles are handled; while it is false, the next toggle is swallowed once
     * and the flag goes back to true.
     */
    public boolean ignoreCheckChange = true;

    /**
     * Runs one second after a toggle, and hides the tip only while the host activity exists and is
     * not finishing, so a late run after finishing does nothing.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvSnapTip != null) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    tvSnapTip.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public boolean showBottomBar() {
        return false;
    }

    @Override
    public boolean showTopBar() {
        return false;
    }

    @Override
    public boolean showItemBorder() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public FragmentPresenter createPresenter() {

        return new DefaultFragmentPresenter<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.styleTitle(mTvTextSnap, mContext);
        ViewUtils.applyTypeface(mContext, mTvTextSnap);
        // The tip is looked up in the activity rather than in this panel's layout, so it may be
        // null; both places that use it check for that.
        tvSnapTip = (TextView) mActivity.findViewById(R.id.a9w);
        TextItem item = EditorSession.getSelectedTextItem();

        // With no selected text item the switch starts off.
        mSwitchSnap.setChecked(item != null && item.isRotated());

        mSwitchSnap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ignoreCheckChange) {
                    ignoreCheckChange = true;
                    return;
                }
                TextItem currentItem = EditorSession.getSelectedTextItem();
                if (currentItem != null) {
                    int style;
                    // Checked maps to box mode 1 and unchecked to 2; the same value goes both to
                    // the stored text style preference and to the current item.
                    if (!isChecked) {
                        //不需要呢吸附
                        style = 2;

                    } else {
                        style = 1;

                    }
                    PhotoPrefs.setTextStyle(mContext, style);
                    currentItem.boxMode = style;
                    currentItem.rebuildLayouts();
                    if (getParentFragment() != null && getParentFragment() instanceof ImageTextFragment) {
                        ((ImageTextFragment) getParentFragment()).setupAlignmentButtons();
                    }
                    requestRender(1);
                    if (tvSnapTip != null) {
                        AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.TEXT_SNAP, currentItem.isRotated() ? "Snap On" : "Snap Off");
                        tvSnapTip.setText(currentItem.isRotated() ? R.string.mk : R.string.mj);
                        tvSnapTip.setVisibility(View.VISIBLE);
                        // Removing the pending hide before posting it again restarts the timer, so
                        // rapid toggles keep the tip up until one second after the last one.
                        tvSnapTip.removeCallbacks(hideTipRunnable);
                        tvSnapTip.postDelayed(hideTipRunnable, 1000);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dw;
    }

    @Override
    public String getFragmentTag() {
        return "TextSnapPanel";
    }

}
