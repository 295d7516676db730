/*
 * Shows a horizontal list of aspect ratios for the free-style editor. Each pick is written to
 * preferences and sent to the presenter, and cancel brings back the ratio that was in effect when
 * the panel opened. onViewCreated builds the list from the session scale and keeps that value as
 * originalRatio, which is saved and restored across recreation. It also reads a reveal centre from
 * the arguments. Apply and cancel both close the fragment with a reveal animation around that
 * point. The applied flag lets only the first of those clicks start the close.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import photoeditor.photocollage.fotogrid.photogrid.R;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

import unnamed.AppSession;
import unnamed.DensityUtils;
import unnamed.RevealAnimationUtils;
import unnamed.FragmentPresenter;
import unnamed.Logger2;
import unnamed.OpacityPresenter;
import unnamed.PhotoPrefs;
import unnamed.RatioAdapter;
import unnamed.RatioStateUtils;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBaseFragment;
import unnamed.ViewUtils;

public class FreeRatioFragment extends StatusBaseFragment implements RatioAdapter.Listener {

    @BindView(R.id.z0)
    public RecyclerView mRatioRecyclerView;

    @BindView(R.id.z1)
    public TextView mRatioTitle;

    @BindView(R.id.c9)
    public RelativeLayout mTitleBar;

    /**
     * Ratio in effect when the view was built. It is -1 until onViewCreated runs, and it is the
     * value cancel writes back.
     */
    public float originalRatio = -1;
    /**
     * Centre of the closing reveal animation, read from the arguments. It stays (0, 0) when there
     * are no arguments, and getInt also gives 0 for a missing key.
     */
    public int centreX, centreY;
    /**
     * Set by the first apply or cancel, so a later click cannot start a second removal of the same
     * fragment.
     */
    public boolean applied = false;

    @Override
    public String getFragmentTag() {
        return "FreeRatioFragment";
    }

    @Override
    public int getLayoutId() {
        return photoeditor.photocollage.fotogrid.photogrid.R.layout.dd;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new OpacityPresenter((FreeStyleActivity) requireActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger2.debug("FreeRatioFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);

        ViewUtils.setVisible(mTitleBar, false);
        ViewUtils.applyFont(mContext, mRatioTitle);

        // The cast needs the recycler view's parent to be a LinearLayout, or it throws
        // ClassCastException.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRatioRecyclerView.getLayoutParams();
        params.height = DensityUtils.dp2px(mContext, 89);
        params.bottomMargin = DensityUtils.dp2px(mContext, 20);
        mRatioRecyclerView.setLayoutParams(params);

        final AppSession session = AppSession.getInstance();
        float ratio = session.scale;
        // When the session flag is set, the adapter gets 0 instead of the stored scale. That 0
        // also becomes originalRatio, so cancel restores 0.
        if (session.enabled) {
            ratio = 0f;
        }

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, 0, false);
        mRatioRecyclerView.setLayoutManager(layoutManager);
        {
            final int space = DensityUtils.dp2px(mContext, 15);
            mRatioRecyclerView.addItemDecoration(new SpaceItemDecoration(space, space, space));
        }
        final RatioAdapter adapter = new RatioAdapter(
                mContext,
                ratio,
                true);
        mRatioRecyclerView.setAdapter(adapter);
        // Scrolls so that the adapter's preselected item sits 15dp in from the start edge.
        layoutManager.scrollToPositionWithOffset(adapter.selectedIndex, DensityUtils.dp2px(mContext, 15));

        // From here on, taps on ratio items arrive in onSizeSelected.
        adapter.listener = (RatioAdapter.Listener) this;

        originalRatio = ratio;

        final Bundle args = getArguments();
        if (args != null) {
            centreX = args.getInt("CENTRE_X");
            centreY = args.getInt("CENTRE_Y");
        }
    }

    @OnClick
    public void onClickBtnApply(View view) {
        if (applied) {
            return;
        }
        applied = true;
        RevealAnimationUtils.removeWithReveal(mActivity, this, centreX, centreY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RatioStateUtils.saveRatio(outState, originalRatio);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Fragments call this after onViewCreated, so a saved ratio replaces the one just read
        // from the session.
        originalRatio = RatioStateUtils.restoreRatio(savedInstanceState, originalRatio);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSizeSelected(int itemX, int itemY) {
        // Float division, so a 16 by 9 item gives about 1.778 and 1 by 1 gives 1.0. The same value
        // goes to preferences and to the presenter.
        final float ratio = itemX / (itemY * 1.0f);

        PhotoPrefs.setFreeRatio(mContext, ratio);

        ((OpacityPresenter) mPresenter).onOpacityChanged(ratio);
    }

    @OnClick
    public void onClickBtnCancel(View view) {
        // The revert runs before the applied check, so preferences and presenter are reset even
        // when apply has already started closing the fragment.
        PhotoPrefs.setFreeRatio(mContext, originalRatio);

        ((OpacityPresenter) mPresenter).onOpacityChanged(originalRatio);
        if (applied) {
            return;
        }
        applied = true;
        RevealAnimationUtils.removeWithReveal(mActivity, this, centreX, centreY);
    }

}
