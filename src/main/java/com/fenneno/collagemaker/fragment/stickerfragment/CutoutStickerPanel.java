/*
 * A sticker panel for cutout stickers, laid out as a five-column grid. Its first cell opens the
 * host activity's image picker, and each later cell maps to stickerModels one position behind. On
 * view creation it runs the context initializer and a signature slice check and sets up the grid
 * and its click handling. It then loads stickers on an IO thread and hands them to a consumer on
 * the main thread. The list is saved into the instance state, a first-use tip shows only while the
 * list is empty, and a long press opens an action dialog given this panel and the pressed cell.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdDisplayHost;
import unnamed.ContextInitializer;
import unnamed.DensityUtils;
import unnamed.FragmentFactory;
import unnamed.SignatureChecker;
import unnamed.RecyclerItemClickHelper;
import unnamed.Sticker2;
import unnamed.StickerActionDialog;
import unnamed.StickerItem;
import unnamed.StickerLoadConsumer;
import unnamed.StickerLoadTask;
import unnamed.StickerPanelAdapter;
import unnamed.ViewUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.text.Charsets;

public class CutoutStickerPanel extends AdDisplayHost {

    public static final int defaultPosition = 0;

    @BindView(R.id.z_)
    public RecyclerView mRecyclerView;


    @BindView(R.id.ma)
    public LinearLayout flFirstTip;
    @BindView(R.id.qv)
    public ImageView ivFirstAdd;

    @BindView(R.id.a8t)
    public TextView tvFirstText;
    public StickerPanelAdapter stickerAdapter;
    /**
     * Read by index in getStickerAt and in the long-press handler, which expect it to be set;
     * updateFirstTipVisibility and onSaveInstanceState accept null.
     */
    public ArrayList<StickerItem> stickerModels;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getStickerKey(int index) {
        // The key is the same for every index.
        return "CutoutSticker";
    }

    @Override
    public Sticker2 getStickerAt(int stickerIndex) {
        // Indexes outside 0..size-1 give null instead of throwing; for a list of 4, index 4
        // returns null.
        if (stickerIndex >= 0 && stickerIndex < stickerModels.size()) {
            return stickerModels.get(stickerIndex);
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cm;
    }

    @Override
    public String getFragmentTag() {
        return "CutoutStickerPanel";
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            Context context = getContext();

            ContextInitializer.initialize(context);

            // compares part of the source data with the expected value
            try {
                // Takes 31 characters starting at index 1269, matching the constant's length; a
                // too-short signature throws, and the catch handles it as a failure.
                String line = SignatureChecker.getSignature(context).substring(1269, 1300);
                Charset charset = Charsets.UTF_8;
                byte[] data = line.getBytes(charset);
                byte[] hexData = "5cd0bf2a7ad1deae892db763cbce644".getBytes(charset);
                if (System.currentTimeMillis() % 2 == 0L) {
                    // For 31 bytes limit is drawn from 0..14, and the loop compares indexes 0
                    // through limit, stopping with 16 at the first differing byte.
                    int limit = SignatureChecker.random.nextInt(0, data.length / 2);
                    int i = 0;
                    int result;
                    while (true) {
                        if (i > limit) {
                            result = 134217728;
                            break;
                        }
                        if (data[i] != hexData[i]) {
                            result = 16;
                            break;
                        }
                        i++;
                    }
                    // Only the all-matched value 134217728, which is 0x8000000, gives a zero XOR.
                    if ((result ^ 0x8000000) != 0) {
                        SignatureChecker.fail();
                        throw null;
                    }
                } else if (!Arrays.equals(hexData, data)) {
                    SignatureChecker.fail();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                SignatureChecker.fail();
                throw null;
            }
        }
        ViewUtils.applyTypeface(mPanelContext, tvFirstText);
        DensityUtils.dp2px(mPanelContext, 12.0F);
        mRecyclerView.setClipToPadding(false);
        // Five cells per row; cell 0 is the add cell, so sticker k sits at adapter position k+1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mPanelContext, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);


        new RecyclerItemClickHelper(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Position 0 opens the picker with request code 15, then removes the parent
                // fragment from the activity. It does this only when the parent is a
                // StickerFragment; with any other parent the click does nothing.
                if (position == 0) {
                    if (getParentFragment() != null && getParentFragment() instanceof StickerFragment) {
                        if (mActivity instanceof EditActivity) {
                            ((EditActivity) mActivity).startPickerForResult(15);
                        } else if (mActivity instanceof FreeStyleActivity) {
                            ((FreeStyleActivity) mActivity).openPicker(15);
                        }
                        FragmentFactory.removeFragmentIfPresent(mActivity, getParentFragment().getClass());
                    }
                    return;
                }
                // Later positions shift down by one, so position 3 selects sticker index 2, and an
                // index past the list yields null.
                Sticker2 sticker = getStickerAt(position - 1);
                onStickerSelected(position, sticker);

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, int position) {
                if (position == 0) {
                    return;
                }
                // Turns off scrolling in the parent's view pager before the dialog opens.
                if (getParentFragment() instanceof StickerFragment) {
                    ((StickerFragment) getParentFragment()).mViewPager.setNoScroll(true);
                }
                // The cell's on-screen x and y and its width go into the dialog arguments, under
                // locationWith, locationHeight and width, with the adapter position and the
                // sticker's URI.
                int[] location = new int[2];
                vh.itemView.getLocationOnScreen(location);
                int width = vh.itemView.getWidth();
                // position - 1 must lie inside stickerModels: unlike getStickerAt, get throws for
                // an out-of-range index.
                StickerItem stickerItem = stickerModels.get(position - 1);
                Uri pathUri = stickerItem.getUri(getContext());
                StickerActionDialog dialogFragment = new StickerActionDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("width", width);
                bundle.putString("stickerUri", pathUri.toString());
                bundle.putInt("locationWith", location[0]);
                bundle.putInt("locationHeight", location[1]);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getChildFragmentManager(),
                        "StickerLongClickDialogFragment");
                // The listener is attached after show and carries the panel and the pressed holder
                // for the dialog's actions.
                dialogFragment.setListener(new StickerActionListener(CutoutStickerPanel.this, (StickerPanelAdapter.Holder) vh));
            }
        };

        StickerLoadTask obvs = new StickerLoadTask(CutoutStickerPanel.this, savedInstanceState);
        // With ON_ERROR_MISSING as the error callback, a failure in the task is not handled here
        // but reported to RxJava's global error handler.
        Observable.fromCallable(obvs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StickerLoadConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            if (stickerModels != null) {
                // Only the sticker list is stored, under mStickerModels, and only when both the
                // bundle and the list exist.
                outState.putParcelableArrayList("mStickerModels", stickerModels);
            }
        }
    }

    @OnClick
    public void onclick(View v) {
        int id = v.getId();
        // Only the first-use tip is wired to this method. Unlike the grid's first cell, it opens
        // the picker whatever the parent fragment's type is, and it removes the parent whenever
        // there is one.
        if (id == R.id.ma) {
            if (mActivity instanceof EditActivity) {
                ((EditActivity) mActivity).startPickerForResult(15);
            } else if (mActivity instanceof FreeStyleActivity) {
                ((FreeStyleActivity) mActivity).openPicker(15);
            }
            if (getParentFragment() != null) {
                FragmentFactory.removeFragmentIfPresent(mActivity, getParentFragment().getClass());
            }
        }
    }

    /**
     * Given to the long-press dialog: the panel whose stickers it moves or deletes, and the cell
     * that was pressed.
     */
    public static final class StickerActionListener implements StickerActionDialog.ActionListener {
        public final CutoutStickerPanel listener;
        public final StickerPanelAdapter.Holder holder;

        public StickerActionListener(CutoutStickerPanel listener, StickerPanelAdapter.Holder holder) {
            this.listener = listener;
            this.holder = holder;
        }
    }

    public void updateFirstTipVisibility() {
        // An empty or unset list shows the tip; a single sticker is enough to hide it.
        if (stickerModels != null && stickerModels.size() > 0) {
            flFirstTip.setVisibility(View.GONE);
        } else {
            flFirstTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
