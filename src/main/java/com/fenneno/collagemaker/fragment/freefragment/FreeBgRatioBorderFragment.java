/*
 * Hosts a row of three text buttons (ratio, border and background) that switches which child
 * fragment is shown in container R.id.nz. onViewCreated first compares a substring of
 * SignatureChecker.readSignature against a fixed value. It then styles the buttons, reads
 * FRAGMENT_TAG from the arguments and selects the matching tab through onClickView. A tab adds its
 * child fragment the first time it is chosen and afterwards only shows it again, hiding the other
 * two, so each child keeps its state across switches. The close view removes this fragment, and
 * instance state also saves the editor's file paths and layout index.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

import java.nio.charset.Charset;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AppHelper;
import unnamed.SignatureChecker;
import unnamed.BundleHelper;
import unnamed.ContextInitializer;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.FragmentSwitcher;
import unnamed.FreeStylePresenter;
import unnamed.StatusBaseFragment;
import kotlin.text.Charsets;
import unnamed.ViewUtils;

public class FreeBgRatioBorderFragment extends StatusBaseFragment implements View.OnClickListener {
  /**
   * This is the default tab key. It is overwritten by FRAGMENT_TAG whenever arguments exist. If
   * the bundle lacks that key, the value becomes null and no name matches, so the background tab
   * is chosen.
   */
  public String fragmentTag = "FreeBgListFragment";

  @BindView(R.id.a16)
  public View mSelectedRatio;

  @BindView(R.id.a12)
  public View mSelectedBorder;

  @BindView(R.id.a11)
  public View mSelectedBackground;

  @BindView(R.id.mx)
  public TextView mBtnBackground;

  @BindView(R.id.my)
  public TextView mBtnBorder;

  @BindView(R.id.n6)
  public TextView mBtnRatio;

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    if (getContext() != null) {
      Context context = getContext();
      // Integrity check: a slice of the checker's data must match the expected value
      try {
        // The range 1205 to 1236 takes 31 characters, the same length as the expected literal. A
        // shorter string throws StringIndexOutOfBoundsException, which the catch below treats as a
        // failed check.
        String slice = SignatureChecker.readSignature(context).substring(1205, 1236);
        Charset charset = Charsets.UTF_8;
        byte[] actual = slice.getBytes(charset);
        byte[] expected = "77563ddf2742a686750df80ddd46a26".getBytes(charset);
        // At an even millisecond, only bytes 0 through a randomly drawn index in the first half
        // are compared; otherwise the whole arrays must be equal.
        if (System.currentTimeMillis() % 2 == 0L) {
          // Compare only the leading part
          int last = SignatureChecker.random.nextInt(0, actual.length / 2);
          boolean matches = true;
          for (int i = 0; i <= last; i++) {
            if (actual[i] != expected[i]) {
              matches = false;
              break;
            }
          }
          if (!matches) {
            SignatureChecker.fail();
            // throw null raises a NullPointerException inside the try, so the catch runs too: it
            // prints the trace, calls fail() a second time and throws again.
            throw null;
          }
        } else if (!Arrays.equals(expected, actual)) {
          SignatureChecker.fail();
          throw null;
        }
      } catch (Exception e) {
        e.printStackTrace();
        SignatureChecker.fail();
        throw null;
      }
      // This runs only after the check passes, and only when getContext() is non-null.
      ContextInitializer.init(context);
    }
    // A clickable root consumes touches, so taps on the panel do not reach the views beneath it.
    rootView.setClickable(true);
    ViewUtils.applyTypeface(mBtnRatio, context);
    ViewUtils.applyTypeface(mBtnBorder, context);
    ViewUtils.applyTypeface(mBtnBackground, context);
    Bundle bundle = getArguments();
    if (bundle != null) {
      fragmentTag = bundle.getString("FRAGMENT_TAG");
    }
    // The tag is matched without regard to case: "freeratiofragment" selects the ratio tab, and
    // any value other than the two names, including null, selects background.
    if ("FreeRatioFragment".equalsIgnoreCase(fragmentTag)) {
      onClickView(mBtnRatio);
    } else if("FreeBorderFragment".equalsIgnoreCase(fragmentTag)) {
      onClickView(mBtnBorder);
    } else {
      onClickView(mBtnBackground);
    }

    // The lookup tolerates a layout that has no R.id.mv; in that case no close handler is
    // attached.
    final View closeButton = rootView.findViewById(R.id.mv);
    if (closeButton != null) {
      closeButton.setOnClickListener(this);
    }
  }

  @OnClick
  public void onClickView(View view) {
    // Views are matched by identity against the bound fields, so the clicked instance must be the
    // same one the binding assigned.
    if (view == mBtnRatio) {
      // The early return when the ratio child is already showing keeps repeated taps from
      // restyling the buttons or switching fragments again.
      if (AppHelper.isFragmentShowing(getChildFragmentManager(), FreeRatioFragment.class)) {
        return;
      }
      ViewUtils.setSelectedStyle(context, mBtnRatio);
      ViewUtils.setNormalStyle(context, mBtnBorder);
      ViewUtils.setNormalStyle(context, mBtnBackground);
      ViewUtils.setVisible(mSelectedRatio, true);
      ViewUtils.setVisible(mSelectedBorder, false);
      ViewUtils.setVisible(mSelectedBackground, false);
      // The selected tab is drawn fully opaque and the other two at 0.4 alpha; the null checks
      // allow the call after the views have been unbound.
      if (mBtnRatio != null) {
        mBtnRatio.setAlpha(1f);
      }
      if (mBtnBorder != null) {
        mBtnBorder.setAlpha(0.4f);
      }
      if (mBtnBackground != null) {
        mBtnBackground.setAlpha(0.4f);
      }
      // The class name serves as the lookup tag. A new FreeRatioFragment is added to R.id.nz only
      // when none is found; otherwise the existing one is shown.
      if (getChildFragmentManager().findFragmentByTag(FreeRatioFragment.class.getName()) == null) {
        FragmentSwitcher.addFragment(getChildFragmentManager(), new FreeRatioFragment(), FreeRatioFragment.class, R.id.nz);
      } else {
        FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeRatioFragment.class, true);
      }
      // The two other children are hidden after this one is shown, so exactly one of the three is
      // visible.
      FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeBorderFragment.class, false);
      FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeBgListFragment.class, false);
    } else if (view == mBtnBorder) {
      if (AppHelper.isFragmentShowing(getChildFragmentManager(), FreeBorderFragment.class)) {
        return;
      }
      ViewUtils.setNormalStyle(context, mBtnRatio);
      ViewUtils.setSelectedStyle(context, mBtnBorder);
      ViewUtils.setNormalStyle(context, mBtnBackground);
      ViewUtils.setVisible(mSelectedRatio, false);
      ViewUtils.setVisible(mSelectedBorder, true);
      ViewUtils.setVisible(mSelectedBackground, false);
      if (mBtnRatio != null) {
        mBtnRatio.setAlpha(0.4f);
      }
      if (mBtnBorder != null) {
        mBtnBorder.setAlpha(1f);
      }
      if (mBtnBackground != null) {
        mBtnBackground.setAlpha(0.4f);
      }
      if (getChildFragmentManager().findFragmentByTag(FreeBorderFragment.class.getName()) == null) {
        FragmentSwitcher.addFragment(getChildFragmentManager(), new FreeBorderFragment(), FreeBorderFragment.class, R.id.nz);
      } else {
        FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeBorderFragment.class, true);
      }
      FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeRatioFragment.class, false);
      FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeBgListFragment.class, false);
    } else {
      // Any view other than the three buttons is ignored.
      if (view != mBtnBackground) {
        return;
      }
      if (AppHelper.isFragmentShowing(getChildFragmentManager(), FreeBgListFragment.class)) {
        return;
      }
      ViewUtils.setNormalStyle(context, mBtnRatio);
      ViewUtils.setNormalStyle(context, mBtnBorder);
      ViewUtils.setSelectedStyle(context, mBtnBackground);
      ViewUtils.setVisible(mSelectedRatio, false);
      ViewUtils.setVisible(mSelectedBorder, false);
      ViewUtils.setVisible(mSelectedBackground, true);
      if (mBtnRatio != null) {
        mBtnRatio.setAlpha(0.4f);
      }
      if (mBtnBorder != null) {
        mBtnBorder.setAlpha(0.4f);
      }
      if (mBtnBackground != null) {
        mBtnBackground.setAlpha(1f);
      }

      // FROM_LAYOUT is set only on a newly created FreeBgListFragment; an existing instance keeps
      // the arguments it was created with.
      Bundle arguments = new Bundle();
      arguments.putBoolean("FROM_LAYOUT", true);
      if (getChildFragmentManager().findFragmentByTag(FreeBgListFragment.class.getName()) == null) {
        FreeBgListFragment fragment = new FreeBgListFragment();
        fragment.setArguments(arguments);
        FragmentSwitcher.addFragment(getChildFragmentManager(), fragment, FreeBgListFragment.class, R.id.nz);
      } else {
        FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeBgListFragment.class, true);
      }

      FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeBorderFragment.class, false);
      FragmentSwitcher.setFragmentShown(getChildFragmentManager(), FreeRatioFragment.class, false);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.mv) {
      // Only the close view that onViewCreated wired up comes here; the tab buttons reach
      // onClickView through the binding class.
      FragmentFactory.removeFragment(activity, FreeBgRatioBorderFragment.class);
    }
  }

  @Override
  public String getFragmentName() {
    return "FreeBgRatioFreeBorderFragment";
  }

  @Override
  public FragmentPresenter createPresenter() {
    return new FreeStylePresenter((FreeStyleActivity) getActivity());
  }

  @Override
  public int getLayoutId() {
    return R.layout.cx;
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // The edit items and parameters are stored on top of the base state, so the editor session can
    // be rebuilt if the process is recreated.
    BundleHelper.putEditItems(bundle, EditorSession.getFilePaths());
    BundleHelper.putEditParams(bundle, EditorSession.getLayoutIndex());
  }
}
