/*
 * Sends media-load events to every registered listener by posting an event object to each
 * listener's own handler through TimeUtils.post, so listeners run on their handler's thread,
 * possibly after the dispatch method returns. Each event carries this dispatcher, which gives it
 * the window index and media period id. copyWithMediaPeriod makes dispatchers that share one
 * listener list, so a listener added through any copy is seen by all copies.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher2 {
    /**
     * Holds ListenerHolder entries. Its iterators read a snapshot, so adding or removing listeners
     * during a dispatch never throws and never affects that loop.
     */
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    /**
     * Starts with a new empty list, window 0 and no media period.
     */
    public EventDispatcher2() {
        this.listeners = new CopyOnWriteArrayList();
        this.windowIndex = 0;
        this.mediaPeriodId = null;
    }

    public EventDispatcher2(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    /**
     * The result is always TimeUtils.convert's value; the sentinel -9223372036854775807 is
     * returned as it is.
     */
    public static final long usToMs(long timeUs) {
        long timeMs = TimeUtils.convert(timeUs);
        if (timeMs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return timeMs;
    }

    /**
     * The listener list is shared, not copied; only events sent from the new dispatcher carry the
     * new window index and period id.
     */
    public final EventDispatcher2 copyWithMediaPeriod(int windowIndex, MediaPeriodId mediaPeriodId) {
        return new EventDispatcher2(this.listeners, windowIndex, mediaPeriodId);
    }

    public final void dispatchDownstreamFormatChanged(MediaLoadData mediaLoadData) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            EventListenerOwner eventPublisher = listenerHolder.owner;
            TimeUtils.post(listenerHolder.handler, new DownstreamFormatEvent(this, eventPublisher, mediaLoadData, 1));
        }
    }

    public final void dispatchLoadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            EventListenerOwner eventPublisher = listenerHolder.owner;
            TimeUtils.post(listenerHolder.handler, new LoadStartedEvent(this, eventPublisher, loadEventInfo, mediaLoadData));
        }
    }

    public final void dispatchLoadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            EventListenerOwner eventPublisher = listenerHolder.owner;
            TimeUtils.post(listenerHolder.handler, new LoadCompletedEvent(this, eventPublisher, loadEventInfo, mediaLoadData));
        }
    }

    /**
     * The IOException and the flag z reach LoadFailureNotifier unchanged; what they do there is
     * decided by that class.
     */
    public final void dispatchLoadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            EventListenerOwner eventPublisher = listenerHolder.owner;
            TimeUtils.post(listenerHolder.handler, new LoadFailureNotifier(this, eventPublisher, loadEventInfo, mediaLoadData, iOException, z));
        }
    }

    public final void dispatchLoadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            EventListenerOwner eventPublisher = listenerHolder.owner;
            TimeUtils.post(listenerHolder.handler, new LoadCanceledEvent(this, eventPublisher, loadEventInfo, mediaLoadData));
        }
    }
}
