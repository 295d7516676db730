/*
 * Panel with two seek bars for the free-style editor. Changes to the space bar are written to the
 * "FreeBorderProgress" preference and applied as borderRatio to every free item, after which the
 * activity redraws. onViewCreated runs two substring checks, restores the space bar from the
 * preference and calls refreshControls. refreshControls hides the border row and enables the space
 * controls only when free items exist. The refresh runs again each time the fragment is shown
 * after being hidden.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BorderListener;
import unnamed.FreeBorderPresenter;
import unnamed.SignatureChecker;
import unnamed.EditorSession;
import unnamed.FragmentPresenter;
import unnamed.SignatureChecker;
import unnamed.FreeItem;
import unnamed.PhotoPrefs;
import unnamed.PreferenceUtils;
import unnamed.StatusBaseFragment;
import kotlin.text.Charsets;
import unnamed.ViewUtils;

public class FreeBorderFragment extends StatusBaseFragment implements BorderListener,
    SeekBar.OnSeekBarChangeListener {

  @BindView(R.id.dn)
  public SeekBar mBorderSeekbar;

  @BindView(R.id.a2h)
  public SeekBar mSpaceSeekbar;

  @BindView(2131230882)
  public TextView mBorderLevel;

  @BindView(R.id.a2i)
  public TextView mSpaceLevel;

  @BindView(R.id.dm)
  public LinearLayout mBorderLayout;

  @BindView(R.id.a2g)
  public AppCompatImageView mSpaceIcon;

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    if (getContext() != null) {
      Context context = getContext();
      // Integrity checks: a slice of each checker's data must match the expected value
      try {
        // Each check compares 31 characters taken from a different range of the same string; both
        // must pass, or fail() is called and an exception is thrown.
        String slice = SignatureChecker.readSignature(context).substring(924, 955);
        Charset charset = Charsets.UTF_8;
        byte[] actual = slice.getBytes(charset);
        byte[] expected = "e68f92f0e1e07604499d385275ef96d".getBytes(charset);
        // At an even millisecond, only a leading run of bytes up to a random index in the first
        // half is compared; otherwise the full arrays must match.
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
      try {
        String slice = SignatureChecker.readSignature(context).substring(1113, 1144);
        Charset charset = Charsets.UTF_8;
        byte[] actual = slice.getBytes(charset);
        byte[] expected = "0beb4e35473669860a7dbfb4e51729b".getBytes(charset);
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
    }
    ViewUtils.setNormalStyle(context, mBorderLevel);
    ViewUtils.setNormalStyle(context, mSpaceLevel);
    // The default of 20 applies until the space bar is first moved, since onProgressChanged writes
    // the same key.
    final int nSpace = PhotoPrefs.getPreferences(context).getInt("FreeBorderProgress", 20);
    mSpaceSeekbar.setProgress(nSpace);
    mSpaceLevel.setText(String.valueOf(nSpace));

    refreshControls();
    // Listeners are attached after setProgress, so restoring the saved value neither calls
    // onProgressChanged nor rewrites the items.
    mBorderSeekbar.setOnSeekBarChangeListener(this);
    mSpaceSeekbar.setOnSeekBarChangeListener(this);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (seekBar == mBorderSeekbar) {
      mBorderLevel.setText(String.valueOf(progress));
      // The border bar only updates its label; the presenter is just checked to be non-null.
      Objects.requireNonNull((FreeBorderPresenter) presenter);
    } else if (seekBar == mSpaceSeekbar) {
      mSpaceLevel.setText(String.valueOf(progress));
      FreeBorderPresenter borderPresenter = (FreeBorderPresenter) presenter;
      // Nothing is saved or applied while the activity is finishing.
      if (!borderPresenter.activity.isFinishing()) {
        PreferenceUtils.putInt(borderPresenter.context, "FreeBorderProgress", progress);
        // Progress 35 gives a ratio of 0.35 on every item; progress 0 gives 0.0, which sets
        // hasBorder to false.
        float space = progress / 100.0F;
        for (FreeItem item : (List<FreeItem>) EditorSession.getFreeItems()) {
          item.borderRatio = space;
          item.hasBorder = space != 0.0F;
        }
        // The items have been changed in place, so the activity redraws to show the new spacing.
        borderPresenter.activity.invalidateViews();
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch (SeekBar seekBar) {

  }

  public final void refreshControls() {
    ViewUtils.setVisible(mBorderLayout, false);
    // Any free item at all enables the space bar; with an empty list it is disabled and the icon
    // is dimmed.
    boolean selected = EditorSession.getFreeItems().size() > 0;
    setSpaceEnabled(selected);
  }

  public void setSpaceEnabled(boolean b) {
    // The icon is tinted white (255) when enabled and grey (174, 174, 174) when disabled.
    int v = b ? 255 : 174;
    mSpaceIcon.setColorFilter(Color.rgb(v, v, v));
    mSpaceSeekbar.setEnabled(b);
  }

  @Override
  public String getFragmentName() {
    return "FreeBorderFragment";
  }

  @Override
  public FragmentPresenter createPresenter() {
    return new FreeBorderPresenter((FreeStyleActivity) getActivity());
  }

  @Override
  public int getLayoutId() {
    return R.layout.cw;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Free items may have been added or removed while the fragment was hidden, so the controls are
    // refreshed each time it becomes visible.
    if (!hidden) {
      refreshControls();
    }
  }
}
