package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenneno.collagemaker.view.CircleProgressView;

import kotlin.jvm.internal.Intrinsics;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * A dialog fragment that shows a circular progress view, a content text and a delete button.
 * onCreateView inflates the layout, removes the dialog title, colors the window background, stores
 * the three views and wires the click and change listeners. getProgressView, and so
 * setProgressAnimated, throw if called before onCreateView has run. onResume makes the dialog
 * non-cancelable, and onDestroyView cancels any pending task before the views are torn down.
 */
public final class ProgressDialogFragment extends BaseDialogFragment {
    public ImageView deleteButton;
    public TextView contentText;
    public CircleProgressView progressView;
    public TipCallback task;
    public static final int abc_color_highlighted_text_material = 0;

    /**
     * Sets the target progress, then animates the view from its currentProgress, as read after
     * setProgress, to the target over the view's animationDuration. ProgressAnimatorListener
     * receives each animated value. Example: from 20 to 60, the animator emits rising ints from 20
     * to 60.
     */
    public final void setProgressAnimated(int progress) {
        CircleProgressView circleProgressViewProgressView = getProgressView();
        circleProgressViewProgressView.setProgress(progress);
        CircleProgressView view = getProgressView();
        int start = view.currentProgress;
        int duration = view.animationDuration;
        view.currentProgress = start;
        ValueAnimator animator = ValueAnimator.ofInt(start, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(new ProgressAnimatorListener(view));
        animator.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(R.layout.bo, container, false);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // A window feature must be requested before the dialog's content is set, which is why
            // this runs during view creation.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                Object lock = ContextCompat.class;
                // Replaces the window background with a solid color taken from the app's color
                // resources.
                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.sz)));
            }
        }
        // Each lookup is checked for null with the expected id name, so a layout that lacks one of
        // these views fails here.
        View viewFindViewById = viewInflate.findViewById(R.id.y9);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.progress)");
        this.progressView = (CircleProgressView) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.je);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.delete)");
        this.deleteButton = (ImageView) viewFindViewById2;
        View viewFindViewById3 = viewInflate.findViewById(R.id.a8_);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "view.findViewById(R.id.tv_content)");
        this.contentText = (TextView) viewFindViewById3;
        ViewUtils.styleText(requireContext(), this.contentText);
        // A click anywhere on the root view goes to RootClickListener for this fragment.
        viewInflate.setOnClickListener(new RootClickListener(this));
        ImageView imageView = this.deleteButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delete");
            throw null;
        }
        // Clicks on the delete button go to an IndexedClickListener bound to this fragment.
        imageView.setOnClickListener(new IndexedClickListener(this, 1));
        // Progress changes go to a listener that ignores them.
        getProgressView().setOnChangeListener(new ProgressListener());
        return viewInflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so back presses and outside touches cannot dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        // The task may be null when none was set; a task that exists is cancelled before the views
        // are destroyed.
        TipCallback callback = this.task;
        if (callback != null) {
            callback.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Throws with the name "progress" when the view has not yet been stored by onCreateView.
     */
    public final CircleProgressView getProgressView() {
        CircleProgressView circleProgressView = this.progressView;
        if (circleProgressView != null) {
            return circleProgressView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progress");
        throw null;
    }
}
