package unnamed;

import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Shows the yearly price on the subscribe screen once billing has it (run on the UI thread): the
 * free-trial texts when the offer starts with a trial, the plain yearly texts otherwise.
 */
public class PurchaseStateRunnable implements Runnable {
    public final SubscribeProFragment fragment;
    public final boolean freeTrial;
    public final String price;

    public PurchaseStateRunnable(SubscribeProFragment fragment, boolean freeTrial, String price) {
        this.fragment = fragment;
        this.freeTrial = freeTrial;
        this.price = price;
    }

    @Override
    public void run() {
        if (fragment.mTxt7dayFree == null || fragment.mTxt7dayFreeTitle == null) {
            return;
        }
        if (freeTrial) {
            fragment.mTxt7dayFreeTitle.setText(R.string.kl);
            fragment.mTxt7dayFree.setText(fragment.getString(R.string.kw, price));
        } else {
            fragment.mTxt7dayFreeTitle.setText(R.string.l4);
            fragment.mTxt7dayFree.setText(fragment.getString(R.string.ky, price));
        }
        fragment.updateDetailsText(freeTrial);
        fragment.updateBuyDesc(fragment.mViewFree.isSelected(), freeTrial);
    }
}
