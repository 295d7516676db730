/*
 * Border panel for a grid collage. Two seek bars set the corner radius and a second value, which
 * is photo spacing or the irregular-layout amount depending on
 * gridContainerItem.isBorderDisabled(). Each change turns progress into a fraction and saves it to
 * preferences unless the collage is a single item. It then applies the fraction to the presenter's
 * container item and refreshes the layout. refreshSeekBars does the reverse from EditorSession
 * values, on view creation and when the fragment is shown again. First, onViewCreated compares two
 * slices of the app signature with expected text and calls SignatureChecker.fail on a mismatch or
 * any exception.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import photoeditor.photocollage.fotogrid.photogrid.R;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenneno.collagemaker.MyApp;

import java.nio.charset.Charset;
import java.util.Arrays;

import unnamed.BaseAttachFragment;
import unnamed.BorderPresenter;
import unnamed.BorderView;
import unnamed.SignatureChecker;
import java.nio.charset.StandardCharsets;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.FragmentPresenter;
import unnamed.GridContainerItem;
import unnamed.Logger2;
import unnamed.PhotoPrefs;
import kotlin.random.Random;
import unnamed.SignatureChecker;
import unnamed.ViewUtils;

public class BorderFragment extends BaseAttachFragment
        implements BorderView, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.dm)
    public LinearLayout mBorderLayout;

    @BindView(R.id.f0)
    public TextView mBorderLevel;

    @BindView(R.id.dn)
    public SeekBar mBorderSeekbar;

    @BindView(R.id.a2i)
    public TextView mSpaceLevel;

    @BindView(R.id.a2h)
    public SeekBar mSpaceSeekbar;

    /**
     * Factor between spacing progress and stored border. Progress 50 stores 0.5 × 10 = 5.0, and
     * refreshSeekBars maps 5.0 back to 5.0 × 100 / 10 = 50.
     */
    public float borderScale = 10.f;

    @Override
    public String getFragmentTag() {
        return "BorderFragment";
    }

    @Override
    public int getLayoutId() {
        return photoeditor.photocollage.fotogrid.photogrid.R.layout.cd;
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new BorderPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() != null) {
            Context context = getContext();
            // Compare part of the signing certificate with the expected value; the
            // check is either a full comparison or a random-length prefix comparison.
            long divisor;
            // Takes characters 318 to 348 of the signature string (31 characters) as UTF-8 bytes.
            // A shorter signature makes substring throw, which the catch turns into a failure.
            try {
                String part = SignatureChecker.getSignature(context).substring(318, 349);
                Charset charset = StandardCharsets.UTF_8;
                byte[] actual = part.getBytes(charset);
                byte[] expected = "031307416e64726f69643020170d323".getBytes(charset);
                long currentTimeMillis = System.currentTimeMillis();
                // With divisor 2, an even millisecond count chooses the prefix comparison and an
                // odd one the full Arrays.equals. The second check below reuses this divisor.
                divisor = 2;
                long remainder = currentTimeMillis % divisor;
                int index = 0;
                if (remainder == 0L) {
                    // nextInt(0, 15) for 31 bytes returns 0 to 14, and the loop compares indices 0
                    // to last inclusive, so between 1 and 15 leading bytes are checked.
                    int last = SignatureChecker.random.nextInt(0, actual.length / 2);
                    int result;
                    while (true) {
                        if (index > last) {
                            result = 134217728;
                            break;
                        }
                        if (actual[index] != expected[index]) {
                            result = 16;
                            break;
                        }
                        index++;
                    }
                    // 134217728 equals 0x8000000, so the XOR is zero only when the loop got past
                    // last without a mismatch. A mismatch leaves 16 and fails.
                    if ((result ^ 0x8000000) != 0) {
                        SignatureChecker.fail();
                        // throw null raises a NullPointerException inside the try. The catch below
                        // takes it, calls fail again and throws a new NullPointerException out of
                        // onViewCreated.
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
                // Characters 2 to 32 go through the same scheme. The clock is read again, so the
                // two checks can take different branches.
                String part = SignatureChecker.getSignature(context).substring(2, 33);
                Charset charset = StandardCharsets.UTF_8;
                byte[] actual = part.getBytes(charset);
                byte[] expected = "82058930820371a003020102021500b".getBytes(charset);
                if (System.currentTimeMillis() % divisor == 0L) {
                    Random random = SignatureChecker.random;
                    int half = actual.length / 2;
                    int index = 0;
                    int last = random.nextInt(0, half);
                    int result;
                    while (true) {
                        if (index > last) {
                            result = 134217728;
                            break;
                        }
                        if (actual[index] != expected[index]) {
                            result = 16;
                            break;
                        }
                        index++;
                    }
                    if ((result ^ 0x8000000) != 0) {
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
        ViewUtils.applyFont(mContext, mBorderLevel);
        ViewUtils.applyFont(mContext, mSpaceLevel);

        // Runs before the listeners are attached, so the initial setProgress calls do not reach
        // onProgressChanged and write preferences.
        refreshSeekBars();

        mBorderSeekbar.setOnSeekBarChangeListener(this);
        mSpaceSeekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
        // isUser is not checked, so programmatic setProgress calls made while the listeners are
        // attached also save and apply values.
        if (seekBar == mBorderSeekbar) {
            mBorderLevel.setText(String.valueOf(progress));

            BorderPresenter presenter = (BorderPresenter) mPresenter;
            // Progress maps straight to a fraction, for example 25 to 0.25. The current border and
            // abnormity are kept and only the radius is replaced.
            final float value = progress / 100f;
            if (presenter.hasContainerItem()) {
                // Single-item collages get the change applied to the item but not persisted.
                if (!presenter.containerItem.isSingleItem()) {
                    PhotoPrefs.getPreferences(MyApp.getAppContext()).edit().putFloat("CollagePercentageRadius", value).apply();
                }
                GridContainerItem item = presenter.containerItem;
                item.adjustItemsBorder(item.getBorderPercentage(), value, presenter.containerItem.getAbnormityPercentage());
                presenter.mView.refreshLayout();
                Logger2.debug("TesterLog-Collage", "\u8c03\u8282\u5706\u89d2\u5927\u5c0f\uff1a" + value);
            }
        } else if (seekBar == mSpaceSeekbar) {
            if (gridContainerItem.isBorderDisabled()) {
                mSpaceLevel.setText(String.valueOf(progress));

                BorderPresenter presenter = (BorderPresenter) mPresenter;
                // Inverted mapping over a 0 to 200 range: progress 0 gives 1.0, 50 gives 0.75 and
                // 200 gives 0.0. The current border and radius are kept.
                final float value = 1 - (progress / 200f);
                if (presenter.hasContainerItem()) {
                    if (!presenter.containerItem.isSingleItem()) {
                        PhotoPrefs.getPreferences(MyApp.getAppContext()).edit().putFloat("CollagePercentageAbnormity", value).apply();
                    }
                    GridContainerItem item = presenter.containerItem;
                    item.adjustItemsBorder(item.getBorderPercentage(), presenter.containerItem.getRadiusPercentage(), value);
                    presenter.mView.refreshLayout();
                    Logger2.debug("TesterLog-Collage", "\u8c03\u8282\u5f02\u5f62\u5e03\u5c40\u5927\u5c0f\uff1a" + value);
                }
            } else {
                mSpaceLevel.setText(String.valueOf(progress));

                BorderPresenter presenter = (BorderPresenter) mPresenter;
                // For example, progress 30 stores 0.3 × 10 = 3.0 under the border key. The item
                // call keeps its own getBorderPercentage() and sets abnormity to 1.0.
                final float value = progress / 100f * borderScale;
                if (presenter.hasContainerItem()) {
                    if (!presenter.containerItem.isSingleItem()) {
                        PhotoPrefs.getPreferences(MyApp.getAppContext()).edit().putFloat("CollagePercentageBorder", value).apply();
                    }
                    GridContainerItem item = presenter.containerItem;
                    item.adjustItemsBorder(item.getBorderPercentage(), presenter.containerItem.getRadiusPercentage(), 1.0F);
                    presenter.mView.refreshLayout();
                    Logger2.debug("TesterLog-Collage", "\u8c03\u8282\u8fb9\u6846\u5927\u5c0f\uff1a" + value);
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onHiddenChanged(boolean show) {
        // Refreshes when the argument is false, meaning the fragment is visible again, so the bars
        // show values that may have changed while it was hidden.
        if (!show) {
            refreshSeekBars();
        }
    }

    @Override
    public Rect computeDisplaySize(int w, int h) {
        // Leaves 185dp at the bottom of the display area for this panel.
        return new Rect(0, 0, w, h - DensityUtils.dp2px(mContext, 185));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void refreshSeekBars() {
        // When radius is not enabled, the radius row is hidden and its seek bar is left as it was.
        final boolean gone = !gridContainerItem.isRadiusEnabled();
        ViewUtils.setVisible(mBorderLayout, !gone);
        if (!gone) {
            final int value = Math.round(EditorSession.getCollageRadius(mContext) * 100);
            mBorderSeekbar.setProgress(value);
            mBorderLevel.setText(String.valueOf(value));
        }

        int level;
        if (gridContainerItem.isBorderDisabled()) {
            // Inverse of the irregular mapping in onProgressChanged, so abnormity 0.75 gives level
            // round(200 − 150) = 50.
            level = Math.round(200f - (EditorSession.getCollageAbnormity(mContext) * 200f));
        } else {
            level = Math.round(EditorSession.getCollageBorder(mContext) * 100f / borderScale);
        }
        mSpaceLevel.setText(String.valueOf(level));
        // When reached from onHiddenChanged, the listeners are attached, so this setProgress also
        // goes through onProgressChanged and saves the value again.
        mSpaceSeekbar.setProgress(level);
    }

}
