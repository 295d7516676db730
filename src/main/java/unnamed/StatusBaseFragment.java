/*
 * Base for editor fragments that drive UI owned by the host activity rather than by the fragment:
 * a loading overlay, a pro-purchase panel and, in FreeStyleActivity, the canvas layout. Because
 * these views are looked up in the activity, the show and hide helpers do nothing when they are
 * missing. The pro panel fills its title and status text from a PackageDescriptor. It wires two
 * buttons, one that opens the subscription page and one that unlocks or downloads the pack.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class StatusBaseFragment<V extends MvpView, P extends BaseFreeStylePresenter<V>> extends BaseFragment<V, P> implements MvpView<P> {
    /**
     * Both loading views come from the activity in onCreateView and stay null until then, so the
     * loading helpers do nothing before that call.
     */
    public View loadingView;
    public TextView loadingText;

    public void setLayoutVisible(boolean z) {
        // Only FreeStyleActivity has a canvas layout; with any other host the call has no effect.
        if (this.activity instanceof FreeStyleActivity) {
            FreeStyleActivity freeStyleActivity = (FreeStyleActivity) this.activity;
            RelativeLayout layout = freeStyleActivity.canvasLayout;
            if (layout != null) {
                layout.setVisibility(z ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public boolean isActivityOf(Class cls) {
        // Reports whether a fragment of class cls is currently shown in the host activity.
        return AppHelper.isFragmentShown(this.activity, cls);
    }

    @Override
    public void launchActivity(Class cls) {
        // Removes the fragment of class cls from the host activity.
        FragmentFactory.removeFragment(this.activity, cls);
    }

    public void hideLoading() {
        if (this.loadingText != null && this.loadingView != null) {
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
            this.loadingView.bringToFront();
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingText.setText(getString(R.string.fe));
        }
    }

    /**
     * Shows the activity's pro panel for a locked pack: its title, its unlock or download state,
     * and buttonText on the subscribe button. A null descriptor leaves the panel as it is.
     */
    public void showProPanel(final PackageDescriptor descriptor, String buttonText) {
        final View proPanel = this.activity.findViewById(R.id.kv);
        if (descriptor == null || proPanel == null) {
            return;
        }
        // Background items are tagged ProBG and every other descriptor ProFilter; the tag prefixes
        // both analytics events and is passed on as the subscription source.
        final String tag = descriptor instanceof BgItem ? "ProBG" : "ProFilter";
        AnalyticsHelper.logFirebaseEvent(this.context, tag + "编辑页Pro显示");
        proPanel.setVisibility(View.VISIBLE);
        TextView proTitle = proPanel.findViewById(R.id.a6e);
        TextView proButton = proPanel.findViewById(R.id.ji);
        TextView proStatusText = proPanel.findViewById(R.id.y1);
        LocalizedText info = StoreUtils.getLocalizedInfo(descriptor);
        if (info != null) {
            proTitle.setText(info.title);
        }
        // An unlocked pack offers its unlock (price or free); a locked one shows its download state.
        if (AdStatus.isUnlocked(this.context, descriptor.resolvedPackageId)) {
            // With activeType 2 and localized info, the status text shows AdStatus's price text
            // built from the button title; with activeType 1 it shows the fixed string; any other
            // value leaves the previous text.
            if (descriptor.activeType == 2 && info != null) {
                proStatusText.setText(AdStatus.getPriceText(this.context, descriptor.packageId, info.buttonTitle));
            } else if (descriptor.activeType == 1) {
                proStatusText.setText(R.string.ee);
            }
        } else {
            // The progress lookup maps to the status text like this: null shows string ee, -1
            // shows string m5, and any other value shows a percentage, so 42 becomes "42%".
            Integer progress = DownloadManager.getInstance().getProgress(descriptor.resolvedPackageId);
            if (progress == null) {
                proStatusText.setText(R.string.ee);
            } else if (progress == -1) {
                proStatusText.setText(R.string.m5);
            } else {
                proStatusText.setText(progress + "%");
            }
        }
        proButton.setText(buttonText);
        // setOnClickListener replaces any earlier listener, so calling this again with another
        // descriptor rebinds both buttons to the new one.
        proPanel.findViewById(R.id.g0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logFirebaseEvent(context, tag + "编辑页Pro点击");
                openSubscribePage(tag);
            }
        });
        proPanel.findViewById(R.id.ep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlock state is checked again at click time, because it can change after the
                // panel was shown.
                if (AdStatus.isUnlocked(context, descriptor.resolvedPackageId)) {
                    if (descriptor.activeType == 1) {
                        FragmentFactory.showUnlockFragment(activity, descriptor);
                    }
                } else {
                    DownloadManager.getInstance().startDownload(descriptor, true);
                }
            }
        });
    }

    public void hideProPanel() {
        View proPanel = this.activity.findViewById(R.id.kv);
        if (proPanel != null) {
            proPanel.setVisibility(View.GONE);
        }
    }

    /** Opens the subscription page; from tells it which screen sent the user. */
    public void openSubscribePage(String from) {
        Bundle args = new Bundle();
        args.putString("PRO_FROM", from);
        // Adds SubscribeProFragment into container nd with the two boolean flags set, and passes
        // the source under the key PRO_FROM.
        FragmentFactory.addFragment(this.activity, SubscribeProFragment.class, args, R.id.nd, true, true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The views are found in the activity, not in the inflated fragment layout, so they are
        // shared by every fragment of this type in that activity.
        this.loadingView = this.activity.findViewById(R.id.tj);
        this.loadingText = (TextView) this.activity.findViewById(R.id.tl);
        ViewUtils.styleTextView(getContext(), this.loadingText);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
