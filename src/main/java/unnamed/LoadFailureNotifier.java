/*
 * Runnable that reports one load error to a listener owner, passing the captured load info, media
 * data, IOException and retry flag. The window index and period id are read from the dispatcher
 * when it runs, not when it is built.
 */
package unnamed;

import java.io.IOException;

public final class LoadFailureNotifier implements Runnable {
    public final EventDispatcher2 pair;
    public final EventListenerOwner owner;
    public final LoadEventInfo request;
    public final MediaLoadData response;
    public final IOException error;
    public final boolean retryable;

    public LoadFailureNotifier(EventDispatcher2 eventDispatcher, EventListenerOwner eventListenerOwner, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean z) {
        this.pair = eventDispatcher;
        this.owner = eventListenerOwner;
        this.request = loadEventInfo;
        this.response = mediaLoadData;
        this.error = error;
        this.retryable = z;
    }

    @Override
    public final void run() {
        EventDispatcher2 dispatcher = this.pair;
        // The retry flag goes through unchanged, so the owner decides what retryable means.
        this.owner.onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.request, this.response, this.error, this.retryable);
    }
}
