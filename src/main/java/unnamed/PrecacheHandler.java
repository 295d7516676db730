/*
 * Abstract base for video precaching. Subclasses implement startPrecache and isPrecached; by
 * default the header and request variants just call isPrecached, and the preload callbacks and
 * onDestroy do nothing. The constructor takes the owner's context and an id computed from that
 * context and the owner's version name, and keeps the owner only through a weak reference.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class PrecacheHandler implements Destroyable {

    public final Context context;

    public final String uniqueId;

    public final WeakReference<PrecacheOwner> ownerRef;

    public PrecacheHandler(PrecacheOwner owner) {
        this.context = owner.getContext();
        // computeId runs once here, so the id stays fixed for the life of this handler.
        this.uniqueId = AdServices.INSTANCE.utilities.computeId(this.context, owner.getVersionInfo().versionName);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void onDestroy() {
    }

    public abstract void startPrecache();

    public abstract boolean isPrecached(String videoUrl);

    public boolean isPrecachedForHeaders(
            String videoUrl,
            String[] requestHeaders) {
        return isPrecached(videoUrl);
    }

    public boolean isPrecachedForRequest(
            String videoUrl,
            String[] requestHeaders,
            PrecacheCallback callback) {
        return isPrecached(videoUrl);
    }

    public void onPreloadStarted(int position) {}

    public void onPreloadCompleted(int position) {}

    public void onPreloadFailed(int position) {}

    public void onPreloadCancelled(int position) {}

    public static void dispatchPrecacheEvent(PrecacheHandler handler, Map eventsMap) {
        // Because the owner reference is assigned to an EventDispatcher, PrecacheOwner must be
        // one. Once the owner has been collected, the event is dropped without any error.
        EventDispatcher eventEmitter = handler.ownerRef.get();
        if (eventEmitter != null) {
            eventEmitter.dispatch("onPrecacheEvent", eventsMap);
        }
    }

    public final void reportStringEvent(
            String videoId,
            String event,
            String error,
            String errorMessage) {
        // The event object is posted to MainThread.handler, so this returns before the event is
        // handled.
        MainThread.handler.post(new PrecacheStringEvent(this, videoId, event, error, errorMessage));
    }

    public final void reportLongEvent(String videoId, String event, long downloadedByteCount) {
        MainThread.handler.post(new PrecacheLongEvent(this, videoId, event, downloadedByteCount));
    }

    public final void reportPlaybackEvent(String videoId, String event, long contentLength, long casting2DurationMs, boolean fromExt, long cachedBytes, long elapsedTimeMs, long downloadSpeedBps, int downloadState, int downloadPercentage) {
        // The arguments are reordered for the event constructor: fromExt moves from after
        // casting2DurationMs to after downloadSpeedBps.
        MainThread.handler.post(new PrecachePlaybackEvent(this, videoId, event, contentLength, casting2DurationMs, cachedBytes, elapsedTimeMs, downloadSpeedBps, fromExt, downloadState, downloadPercentage));
    }
}
