/*
 * A sticker panel that checks a slice of the app's signature against a fixed value when its view
 * is created. On a mismatch or an error it stops through the signature checker; otherwise it runs
 * the context initializer. It attaches an item-click helper to its recycler view that ignores
 * clicks, returns no sticker for any index, and builds sticker keys from a fixed prefix and the
 * index.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.nio.charset.Charset;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdDisplayHost;
import unnamed.ContextInitializer;
import unnamed.SignatureChecker;
import kotlin.random.Random;
import unnamed.RecyclerItemClickHelper;
import unnamed.Sticker2;
import unnamed.StringUtil;
import kotlin.text.Charsets;

public class BodyAbsStickerPanel extends AdDisplayHost {

    public static final int defaultPosition = 0;

    @BindView(R.id.z_)
    public RecyclerView mRecyclerView;

    @Override
    public String getStickerKey(int index) {
        return StringUtil.concat("AnimationSticker_", index);
    }

    @Override
    public Sticker2 getStickerAt(int stickerIndex) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc;
    }

    @Override
    public String getFragmentTag() {
        return "DarkForcesStickerPanel";
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            Context context = getContext();

            // compares part of the source data with the expected value
            try {
                // Takes the 31 characters from index 1835 up to 1866, the same length as the
                // constant below; a shorter signature makes substring throw, and the catch treats
                // that as a failure.
                String line = SignatureChecker.getSignature(context).substring(1835, 1866);
                Charset charset = Charsets.UTF_8;
                byte[] data = line.getBytes(charset);
                byte[] hexData = "0d4f885252a6110bf2af573262e7ab4".getBytes(charset);
                // On an even millisecond only a random-length prefix is compared; on an odd one
                // all 31 bytes must match.
                if (System.currentTimeMillis() % 2 == 0L) {
                    Random random = SignatureChecker.random;
                    int half = data.length / 2;
                    int i = 0;
                    // With 31 bytes half is 15, so limit falls in 0..14 and the loop compares
                    // indexes 0 through limit, always at least one byte.
                    int limit = random.nextInt(0, half);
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
                    // result is 134217728, which equals 0x8000000, only when every compared byte
                    // matched; then the XOR is zero, and the mismatch value 16 makes it nonzero.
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
            ContextInitializer.initialize(context);
        }
        new RecyclerItemClickHelper(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // item clicks are not handled by this panel
            }
        };


    }

}
