package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class StatusBaseFragment<V extends MvpView, P extends BaseFreeStylePresenter<V>> extends BaseFragment<V, P> implements MvpView<P> {
    public View loadingView;
    public TextView loadingText;

    public void setLayoutVisible(boolean z) {
        if (this.activity instanceof FreeStyleActivity) {
            FreeStyleActivity freeStyleActivity = (FreeStyleActivity) this.activity;
            RelativeLayout layout = freeStyleActivity.canvasLayout;
            if (layout != null) {
                // GONE rather than INVISIBLE, so the hidden canvas takes no layout space.
                layout.setVisibility(z ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public boolean isActivityOf(Class cls) {
        return FragmentUtils.isFragmentShown(this.activity, cls);
    }

    @Override
    public void launchActivity(Class cls) {
        // Removes the fragment of class cls from the activity; no activity is started here.
        FragmentNav.removeFragment(this.activity, cls);
    }

    public void hideLoading() {
        if (this.loadingText != null && this.loadingView != null) {
            // The text is reset to the same string that showLoading sets.
            this.loadingText.setText(R.string.fe);
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyActivity() {
        if (this.activity instanceof FreeStyleActivity) {
            ((FreeStyleActivity) this.activity).invalidateViews();
        }
    }

    public void showLoading() {
        if (this.loadingView != null && this.loadingText != null) {
            // Brought to front first so the overlay covers sibling views.
            this.loadingView.bringToFront();
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingText.setText(getString(R.string.fe));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Loading views are looked up on the activity, not in this fragment's layout. They may be
        // missing, so showLoading and hideLoading check for null.
        this.loadingView = this.activity.findViewById(R.id.tj);
        this.loadingText = (TextView) this.activity.findViewById(R.id.tl);
        ViewUtils.styleTextView(getContext(), this.loadingText);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
