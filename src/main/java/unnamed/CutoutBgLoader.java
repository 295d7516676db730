/*
 * Lays out the background of a cutout editor view inside an Rx subscription and emits whether a
 * background bitmap was decoded. A null uri with a usable source bitmap sizes the background frame
 * from the source image and emits false. Otherwise the uri is decoded at the view's size. On
 * success bgRect and bgMatrix are set to fit and centre it, and true is emitted; a failure is
 * logged and false is emitted. Both layouts use the same fit-and-letterbox arithmetic and ask the
 * view to redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.view.ViewCompat;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutBgFragment;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class CutoutBgLoader implements ObservableOnSubscribe<Boolean> {
    public final ImageCutoutBgFragment fragment;
    public final Uri imageUri;
    public CutoutBgLoader(ImageCutoutBgFragment frag, Uri imageUri) {
        this.fragment = frag;
        this.imageUri = imageUri;
    }
    /**
     * The whole load runs on the subscribing thread, and exactly one Boolean is emitted before
     * completion.
     */
    @Override
    public final void subscribe(ObservableEmitter<Boolean> callback) {
        boolean flag;
        ImageCutoutBgFragment fragment = this.fragment;
        Uri imageUri = this.imageUri;
        CutoutEditorView cutoutEditorView = fragment.editorView;
        // The uri is stored on the view before any check, so the view always keeps the last uri
        // passed in, null included.
        cutoutEditorView.bgUri = imageUri;
        if (cutoutEditorView.bgUri == null && BitmapUtils.isValid(cutoutEditorView.srcBitmap)) {
            int width = cutoutEditorView.viewWidth;
            int height = cutoutEditorView.viewHeight;
            float heightRatio = (float)height / (float)cutoutEditorView.srcBitmap.getHeight();
            float widthRatio = (float)width / (float)cutoutEditorView.srcBitmap.getWidth();
            // The smaller ratio fits the whole image inside the view. Example: a 1080x1920 view
            // and a 1000x1000 image give ratios 1.92 and 1.08, so the scale is 1.08.
            cutoutEditorView.bgScale = Math.min(heightRatio, widthRatio);
            cutoutEditorView.bgWidth = cutoutEditorView.srcBitmap.getWidth();
            cutoutEditorView.bgHeight = cutoutEditorView.srcBitmap.getHeight();
            // A larger height ratio means width is the limiting side, so the rect spans the full
            // width and is centred vertically. In the example the top is 960 - 540 = 420 and the
            // bottom is 1500.
            if (heightRatio > widthRatio) {
                cutoutEditorView.bgRect.set(0.0f, (float)(height / 2) - cutoutEditorView.bgHeight * cutoutEditorView.bgScale / 2.0f, cutoutEditorView.viewWidth, (float)height / 2.0f + cutoutEditorView.bgHeight * cutoutEditorView.bgScale / 2.0f);
            } else {
                cutoutEditorView.bgRect.set((float)(width / 2) - cutoutEditorView.bgWidth * cutoutEditorView.bgScale / 2.0f, 0.0f, (float)width / 2.0f + cutoutEditorView.bgWidth * cutoutEditorView.bgScale / 2.0f, cutoutEditorView.viewHeight);
            }
            ViewCompat.postInvalidateOnAnimation(cutoutEditorView);
            flag = false;
        } else {
            // Reached with a non-null uri, or with a null uri when the source bitmap is unusable;
            // the decoded bitmap replaces bgBitmap whatever the outcome.
            cutoutEditorView.bgBitmap = BitmapUtils.decodeBitmap(cutoutEditorView.context, cutoutEditorView.viewWidth, cutoutEditorView.viewHeight, cutoutEditorView.bgUri, Bitmap.Config.ARGB_8888, false);
            // A view that is not yet measured would give a scale of 0, so layout is skipped and
            // false is emitted.
            if (BitmapUtils.isValid(cutoutEditorView.bgBitmap) && cutoutEditorView.viewWidth > 0 && cutoutEditorView.viewHeight > 0) {
                int width = cutoutEditorView.viewWidth;
                int height = cutoutEditorView.viewHeight;
                float heightRatio = (float)height / (float)cutoutEditorView.bgBitmap.getHeight();
                float widthRatio = (float)width / (float)cutoutEditorView.bgBitmap.getWidth();
                cutoutEditorView.bgScale = Math.min(heightRatio, widthRatio);
                cutoutEditorView.bgWidth = cutoutEditorView.bgBitmap.getWidth();
                cutoutEditorView.bgHeight = cutoutEditorView.bgBitmap.getHeight();
                // postScale and postTranslate compose onto the existing matrix, so without this
                // reset each load would stack onto the previous transform.
                cutoutEditorView.bgMatrix.reset();
                if (heightRatio > widthRatio) {
                    cutoutEditorView.bgRect.set(0.0f, (float)(height / 2) - cutoutEditorView.bgHeight * cutoutEditorView.bgScale / 2.0f, cutoutEditorView.viewWidth, (float)height / 2.0f + cutoutEditorView.bgHeight * cutoutEditorView.bgScale / 2.0f);
                } else {
                    cutoutEditorView.bgRect.set((float)(width / 2) - cutoutEditorView.bgWidth * cutoutEditorView.bgScale / 2.0f, 0.0f, (float)width / 2.0f + cutoutEditorView.bgWidth * cutoutEditorView.bgScale / 2.0f, cutoutEditorView.viewHeight);
                }
                // scale the background to fit and center it in the view
                cutoutEditorView.bgMatrix.postScale(cutoutEditorView.bgScale, cutoutEditorView.bgScale);
                // The translation centres the scaled bitmap. For the example it is (540 - 540, 960
                // - 540) = (0, 420), which matches bgRect's top-left corner.
                cutoutEditorView.bgMatrix.postTranslate((float)cutoutEditorView.viewWidth / 2.0f - cutoutEditorView.bgWidth * cutoutEditorView.bgScale / 2.0f, (float)cutoutEditorView.viewHeight / 2.0f - cutoutEditorView.bgHeight * cutoutEditorView.bgScale / 2.0f);
                ViewCompat.postInvalidateOnAnimation(cutoutEditorView);
                flag = true;
            } else {
                // bgBitmap still holds the failed decode result, and bgMatrix and bgRect keep
                // their earlier values.
                Logger2.e("CutoutEditorView", "Load Cutout Bg Failed!");
                flag = false;
            }
        }
        Boolean bl = flag;
        ObservableEmitter<Boolean> emitter = callback;
        // onComplete follows straight after onNext, so each subscription sees a single value.
        emitter.onNext(bl);
        emitter.onComplete();
    }
}
