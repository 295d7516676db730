package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** Closes a fragment shown with FragmentFactory after fading its view out. */
public final class FragmentAnimator {
    private FragmentAnimator() {
    }

    /**
     * Fades the fragment's view out over duration ms, then removes the fragment (and its back
     * stack entry) with the given transition animations. A fragment without a view goes at once.
     */
    public static void hide(final AppCompatActivity activity, final Class fragmentClass, final int enterAnim, final int exitAnim, long duration) {
        if (activity == null) {
            return;
        }
        Fragment fragment = FragmentFactory.findFragment(activity, fragmentClass);
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                Fragment current = FragmentFactory.findFragment(activity, fragmentClass);
                if (current == null) {
                    return;
                }
                try {
                    activity.getSupportFragmentManager().popBackStack();
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(enterAnim, exitAnim)
                            .remove(current)
                            .commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        if (view == null) {
            remove.run();
            return;
        }
        view.animate().alpha(0.0f).setDuration(duration).withEndAction(remove).start();
    }
}
