/*
 * One click listener serving several screens, where the action code chooses the behaviour and the
 * cast type of the target. Action 0 finishes a crop activity with a CropFilter built from the
 * highlight rectangle. Action 1 handles a background download fragment by showing the subscription
 * screen, starting the download, or showing an offline message. Action 2 sets left, center or
 * right text alignment from the clicked view's id, and any other code closes a ClosablePanel. A
 * target that does not match its action throws ClassCastException on click.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;

import com.fenneno.collagemaker.activity.CropActivity;
import com.fenneno.collagemaker.fragment.commonfragment.DownloadBgFragment;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageTextFragment;

import java.util.Locale;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewClickListener2(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CropActivity cropActivity = (CropActivity) this.target;
                Logger2.log(CropActivity.LOG_TAG, Strings.decode("", ""));
                CropController cropper = cropActivity.cropper;
                Bitmap bitmap = cropActivity.sourceBitmap;
                CropFilter cropFilter = null;
                // cropFilter stays null when there is no highlight or the bitmap is not valid, and
                // finishWithResult then receives null.
                if (cropper.highlight != null && BitmapUtils.isValid(bitmap)) {
                    CropHighlight overlay = cropper.highlight;
                    Rect rect;
                    if (overlay.cropRect == null) {
                        rect = null;
                    } else {
                        RectF cropRect = overlay.cropRect;
                        // The int casts truncate toward zero, so a left edge of 10.7 becomes 10.
                        rect = new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
                    }
                    if (rect != null) {
                        // Crop bounds are stored relative to the bitmap size.
                        float ratio = ((float) rect.width()) / ((float) rect.height());
                        float bitmapWidth = (float) bitmap.getWidth();
                        float bitmapHeight = (float) bitmap.getHeight();
                        // Values are fractions of the bitmap: rect (100,50)-(300,250) on a 400x500
                        // bitmap gives x 0.25, y 0.1, width 0.5, height 0.4 and ratio 1.0; a
                        // zero-height rect gives an infinite or NaN ratio instead of an exception.
                        cropFilter = new CropFilter(((float) rect.left) / bitmapWidth, ((float) rect.top) / bitmapHeight, ((float) rect.width()) / bitmapWidth, ((float) rect.height()) / bitmapHeight, ratio);
                    }
                }
                Matrix matrix = cropActivity.intentMatrix;
                // The intent matrix is attached only when both it and a filter exist.
                if (matrix != null && cropFilter != null) {
                    cropFilter.matrix = matrix;
                }
                cropActivity.finishWithResult(cropFilter);
                return;
            case 1:
                DownloadBgFragment downloadBgFragment = (DownloadBgFragment) this.target;
                // The subscription check comes first, so it wins even when the network is down.
                if (downloadBgFragment.needsSubscription()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PRO_FROM", "ProBG");
                    FragmentFactory.addFragment(downloadBgFragment.hostActivity, SubscribeProFragment.class, bundle, R.id.nd, true, true);
                    return;
                } else if (NetworkUtils.isNetworkAvailable(downloadBgFragment.appContext)) {
                    // The button is disabled and the progress text reset to "0%" before the
                    // download starts.
                    downloadBgFragment.mBtnGet.setEnabled(false);
                    downloadBgFragment.mText.setText(String.format(Locale.getDefault(), "%d%%", 0));
                    DownloadManager.getInstance().startDownload(downloadBgFragment.storeItem, true);
                    return;
                } else {
                    CommonUtils.showToast(R.string.jj);
                    downloadBgFragment.mText.setText(R.string.m5);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    downloadBgFragment.mText.setTextColor(-1);
                    return;
                }
            case 2:
                ImageTextFragment imageTextFragment = (ImageTextFragment) this.target;
                Layout.Alignment alignment = null;
                int id = view.getId();
                // Ids ed, ee and ef map to normal, center and opposite alignment; any other id
                // leaves alignment null, so the selected item is not touched.
                if (id != R.id.ed) {
                    if (id != R.id.ee) {
                        if (id == R.id.ef) {
                            alignment = Layout.Alignment.ALIGN_OPPOSITE;
                            Trace2.record("TextAlignmentRight");
                            ViewUtils.setAlignment(imageTextFragment.topContainer, Layout.Alignment.ALIGN_OPPOSITE);
                            Logger2.log("TesterLog-Text", "\u70b9\u51fb\u5b57\u4f53Right\u5bf9\u9f50");
                            AnalyticsHelper.logEvent(imageTextFragment.getHostContext(), EventCode.TEXT_ALIGN, "Right");
                        }
                    } else {
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        Trace2.record("TextAlignmentMiddle");
                        ViewUtils.setAlignment(imageTextFragment.topContainer, Layout.Alignment.ALIGN_CENTER);
                        Logger2.log("TesterLog-Text", "\u70b9\u51fb\u5b57\u4f53Middle\u5bf9\u9f50\u6309\u94ae");
                        AnalyticsHelper.logEvent(imageTextFragment.getHostContext(), EventCode.TEXT_ALIGN, "Middle");
                    }
                } else {
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                    Trace2.record("TextAlignmentLeft");
                    ViewUtils.setAlignment(imageTextFragment.topContainer, Layout.Alignment.ALIGN_NORMAL);
                    Logger2.log("TesterLog-Text", "\u70b9\u51fb\u5b57\u4f53Left\u5bf9\u9f50");
                    AnalyticsHelper.logEvent(imageTextFragment.getHostContext(), EventCode.TEXT_ALIGN, "Left");
                }
                TextItem textItem = StickerManager2.getInstance().getSelectedTextItem();
                if (EditorSession.isTextItem(textItem) && alignment != null) {
                    // The item is re-laid out only when its alignment actually changes, but the
                    // layers are invalidated whenever a text item and an alignment are present.
                    if (textItem.alignment != alignment) {
                        textItem.alignment = alignment;
                        textItem.refreshLayouts(false);
                    }
                    imageTextFragment.invalidateLayers(1);
                }
                return;
            default:
                // Every action code other than 0, 1 and 2 lands here.
                ClosablePanel panel = (ClosablePanel) this.target;
                panel.close();
                return;
        }
    }
}
