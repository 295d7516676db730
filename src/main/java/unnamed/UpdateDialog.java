package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The prompt to install a newer version, from the update info the update check stored. The
 * launcher activity finishes at once, so the prompt is shown on the next activity that comes to
 * the front. "OK" opens the store page and remembers the offered version, so it is not offered
 * again; "Cancel" (not offered when the update is forced) counts one "later": the launcher
 * offers it once more five starts later, and not after a second "Cancel".
 */
public class UpdateDialog {

    public void show(Activity activity, final String url, final String title, final String message,
                     final int updateVersion, final boolean forceUpdate) {
        final Activity launcher = activity;
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == launcher) {
                    return;
                }
                application.unregisterActivityLifecycleCallbacks(this);
                showDialog(resumed, url, title, message, updateVersion, forceUpdate);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public void showDialog(final Activity activity, final String url, String title, String message,
                           final int updateVersion, boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!forceUpdate)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefHelper.getPrefs(activity).edit().putInt("update_version", updateVersion)
                                .putInt("update_later_count", 0).apply();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            AppHelper.getInstance().logException(activity, e);
                        }
                    }
                });
        if (!forceUpdate) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int count = PrefHelper.getPrefs(activity).getInt("update_later_count", 0);
                    PrefHelper.setUpdateLaterCount(activity, count + 1);
                }
            });
        }
        builder.show();
    }
}
