/*
 * Wraps one listener object and serves as three separate callbacks, each casting the wrapped
 * object to the type it expects. They are a rotate bar listener for an image rotate fragment, a
 * product details listener for a cloud store manager, and an Observable source that builds
 * thumbnail items for a thumb state. Calling a callback whose type does not match the wrapped
 * object throws ClassCastException. getWrappedObject returns the object whatever the key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Pair;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment;
import com.fenneno.collagemaker.view.RotateScaleBar;
import com.google.billingclient.BillingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class ListenerWrapper
    implements RotateScaleBar.Listener, ObservableOnSubscribe<Boolean>, ProductDetailsResponseListener,
    WrappedListener {

    public final Object wrappedListener;

    public ListenerWrapper(Object listener) {
        this.wrappedListener = listener;
    }

    @Override public Object getWrappedObject(WrapperKey key) {
        return wrappedListener;
    }

    /**
     * Marks the fragment as changed, adds delta to the selected grid item's angle modulo 360,
     * forwards delta to the presenter and shows the floored angle. For example, 350 plus 20 gives
     * 10, and Java's % keeps the sign, so -370 becomes -10 and shows -10°. With no selected item,
     * only the flag is set.
     */
    public void onRotationChanged(float delta, float rotation) {
        ImageRotateFragment imageRotateFragment =
            (ImageRotateFragment) wrappedListener;
        if (!imageRotateFragment.hasPendingChange) {
            imageRotateFragment.hasPendingChange = true;
        }
        GridImageItem gridImageItem = EditorSession.getSelectedGridItem();
        if (gridImageItem != null) {
            gridImageItem.angle = (gridImageItem.angle + delta) % 360.0F;
            ((ImageRotatePresenter) imageRotateFragment.presenter).rotate(delta);
            imageRotateFragment.mTitle.setText(((int) Math.floor(
                gridImageItem.angle)) + "\u00b0");
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List list) {
        CloudStoreManager storeManager = (CloudStoreManager) wrappedListener;
        Logger2.log("CloudStoreManager", new StringBuilder().append("code = ").append(result.responseCode).toString());
        // Purchase flags are recorded, one per product, only for response code 0 (OK in the
        // billing library) with a non-empty list. The response is then forwarded to storeConfig in
        // every case if that listener is set.
        if (result.responseCode == 0 && list.size() > 0) {
            for (ProductDetails purchase : (List<ProductDetails>) list) {
                AdStatus.setPurchased(MyApp.getContext(), purchase.productId,
                    BillingHelper.isPurchased(purchase));
            }
        }
        ProductDetailsResponseListener listener = storeManager.storeConfig;
        if (listener != null) {
            listener.onProductDetailsResponse(result, list);
        }
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> subscribe) {
        final ThumbState thumbState = (ThumbState) wrappedListener;
        int i;
        int count = ThumbState.maxCount;
        CutoutBaseItem cutoutBaseItem;
        thumbState.thumbItems.clear();
        List<Pair<String, Bitmap>> pairList = thumbState.filePaths;
        PointF[][] pathPoint = thumbState.layout.computePoints();
        ArrayList<ShapeMask> arrayList = thumbState.layout.masks;
        // With no pairs, no points, or a count mismatch, no items are built, and the previous
        // loaded value is emitted unchanged.
        if (pairList == null || pathPoint == null || pairList.size() != pathPoint.length) {
            Logger2.info("GridContainerThumbItem", "All the conditions are not satisfied, and return");
        } else {
            count = pairList.size();
            // Item mode is 1 for a single image and 2 otherwise; irregular layouts get a shared
            // rate of 0.
            i = count == 1 ? 1 : 2;
            float sharedRate = thumbState.layout.isAbnormity ? 0.0F : 1.0F;
            for (int index = 0; index < count; ++index) {
                Pair<String, Bitmap> pair = pairList.get(index);
                cutoutBaseItem = new CutoutBaseItem();
                cutoutBaseItem.layoutWidth = thumbState.width;
                cutoutBaseItem.layoutHeight = thumbState.height;
                cutoutBaseItem.index = index;
                cutoutBaseItem.setUri(
                    UriUtil.fromPath((String) pair.first));
                cutoutBaseItem.thumbBitmap = (Bitmap) pair.second;
                cutoutBaseItem.scaleType = 1;
                cutoutBaseItem.itemMode = i;
                // masks is read at the same index, so it needs at least as many entries as there
                // are pairs.
                cutoutBaseItem.setupLayout(Arrays.asList(pathPoint[index]),
                    arrayList.get(index), sharedRate, 0.0F, 0.98F,
                    thumbState.width, thumbState.height, true);
                thumbState.thumbItems.add(cutoutBaseItem);
            }
            StringBuilder builder = new StringBuilder("Add: filePaths.size()=");
            builder.append(pairList.size()).append(", gridItemsSize=");
            Logger2.debug("GridContainerThumbItem", builder.append(thumbState.thumbItems.size()).toString());
        }
        // Folds isLoaded across the items: index 0 overwrites any earlier value, and loaded ends
        // true only if every item is loaded.
        for (count = 0; count < thumbState.thumbItems.size(); ++count) {
            thumbState.loaded = thumbState.thumbItems.get(count).isLoaded() && (count == 0 || thumbState.loaded);
        }
        subscribe.onNext(thumbState.loaded);
        subscribe.onComplete();
    }
}
