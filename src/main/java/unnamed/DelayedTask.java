/*
 * Runnable whose work is chosen by kind: kind 0 reloads an ad response into a host's web view, and
 * any other kind queues the Runnable in second on the TaskScheduler in first, between prepare and
 * flush.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class DelayedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdRenderer renderer = (AdRenderer) this.first;
                AdWebViewHost host = (AdWebViewHost) this.second;
                Objects.requireNonNull(renderer);
                // Loading stops first so the ad response replaces any page in progress; nothing is
                // loaded if the response or the web view is null.
                host.stopLoading();
                AdWebView webView = host.getWebView();
                AdResponse response = renderer.data.value;
                if (response != null && webView != null) {
                    webView.loadAd(response);
                    return;
                }
                return;
            default:
                ((TaskScheduler) this.first).prepare();
                TaskScheduler scheduler = (TaskScheduler) this.first;
                Runnable task = (Runnable) this.second;
                // The lock guards the lazily created pendingTasks list while the task is added.
                scheduler.getLock().acquire();
                if (scheduler.pendingTasks == null) {
                    scheduler.pendingTasks = new ArrayList();
                }
                scheduler.pendingTasks.add(task);
                scheduler.getLock().release();
                ((TaskScheduler) this.first).flush();
                return;
        }
    }

    public DelayedTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
