/*
 * Single-period media source for one media item: it publishes a timeline built from shared fields
 * for time, dynamic and placeholder state, and hands out a new HlsMediaPeriod on each createPeriod
 * call. prepareSourceInternal must run first, since it stores the transfer listener that
 * createPeriod attaches and publishes the first timeline. refreshSourceParameters updates the
 * shared fields and republishes only when something changed, and releasePeriod tears a period
 * down.
 */
package unnamed;

import android.net.Uri;
import android.os.Looper;

import java.util.Objects;

public final class MediaSourceImpl extends MediaSourceBase {
   public final DataSourceFactory dataSourceFactory;
   /**
    * Starts at Long.MIN_VALUE + 1, the unset marker; notifySourceInfoRefreshed passes it as both
    * time values of the timeline.
    */
   public long currentTimeUs;
   public final EventDispatcherBase eventDispatcher;
   public final ExtractorsFactory drmProvider;
   public final LocalConfiguration localConfiguration;
   public final LoadErrorPolicy loadErrorHandlingPolicy;
   public boolean isDynamic;
   public boolean isPlaceholder;
   public final MediaItem mediaItem;
   public TransferListener transferListener;
   public final int continueLoadingCheckIntervalBytes;
   /**
    * True until the first refreshSourceParameters call; while set, the published timeline is
    * wrapped in a ForwardingTimeline and any refresh republishes.
    */
   public boolean timelineIsPending;

   @Override
   public final void prepareSourceInternal(TransferListener transferListener) {
      this.transferListener = transferListener;
      // Throws unless the calling thread has a Looper.
      Objects.requireNonNull(Looper.myLooper());
      GeometryUtils.validate(sourceToken);
      // If no refresh has happened yet, timelineIsPending is still true and this first timeline is
      // the wrapped one.
      this.notifySourceInfoRefreshed();
   }

   @Override
   public final void maybeThrowSourceInfoRefreshError() {
   }

   @Override
   public final MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, AllocatorFactory allocator, long startPositionUs) {
      // Each period gets its own data source; the transfer listener is attached only when prepare
      // supplied one.
      DataSourceInstance dataSourceInstance = this.dataSourceFactory.createDataSource();
      TransferListener transferListener;
      if ((transferListener = this.transferListener) != null) {
         dataSourceInstance.addTransferListener(transferListener);
      }

      Object sentinel = HlsMediaPeriod.sentinel;
      Uri uri = this.localConfiguration.uri;
      ExtractorsFactory drmProvider = this.drmProvider;
      GeometryUtils.validate(sourceToken);
      DrmHolder drmHolder = (DrmHolder) drmProvider.drmHolder;
      DrmPolicy drmPolicy = new DrmPolicy(drmHolder);
      // Both dispatchers are scoped to window index 0 and this period id, matching the
      // single-period timeline this source publishes.
      MediaSourceEventDispatcher mediaSourceEventDispatcher = this.sourceEventDispatcher.createEventDispatcher(0, mediaPeriodId);
      EventDispatcherBase eventDispatcher = this.eventDispatcher;
      MediaSourceEvents mediaSourceEvents = this.eventsSource.createEvents(0, mediaPeriodId);
      Objects.requireNonNull(this.localConfiguration);
      return new HlsMediaPeriod(uri, dataSourceInstance, drmPolicy, this.loadErrorHandlingPolicy, mediaSourceEventDispatcher, eventDispatcher, mediaSourceEvents, this, allocator, this.continueLoadingCheckIntervalBytes);
   }

   @Override
   public final MediaItem getMediaItem() {
      return this.mediaItem;
   }

   public MediaSourceImpl(MediaItem mediaItem, DataSourceFactory dataSourceFactory, ExtractorsFactory drmProvider, LoadErrorPolicy loadErrorHandlingPolicy, EventDispatcherBase eventDispatcher, int continueLoadingCheckIntervalBytes) {
      LocalConfiguration localConfiguration = mediaItem.localConfiguration;
      // A media item without a local configuration is rejected here with a NullPointerException.
      Objects.requireNonNull(localConfiguration);
      this.localConfiguration = localConfiguration;
      this.mediaItem = mediaItem;
      this.dataSourceFactory = dataSourceFactory;
      this.drmProvider = drmProvider;
      this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
      this.eventDispatcher = eventDispatcher;
      this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
      this.timelineIsPending = true;
      this.currentTimeUs = -9223372036854775807L;
   }

   @Override
   public final void releasePeriod(MediaPeriod mediaPeriod) {
      HlsMediaPeriod period = (HlsMediaPeriod) mediaPeriod;
      // Sample queues are reset only once built; a queue with a pending format has both it and its
      // current format cleared.
      if (period.sampleQueuesBuilt) {
         for(SampleQueue sampleQueue : period.sampleQueues) {
            sampleQueue.reset();
            if (sampleQueue.pendingFormat != null) {
               sampleQueue.pendingFormat = null;
               sampleQueue.format = null;
            }
         }
      }

      LoaderHolder loaderHolder = period.loaderHolder;
      Releasable2 releasable = loaderHolder.releasable;
      if (releasable != null) {
         releasable.release(true);
      }

      loaderHolder.executor.execute(new RunnableTask(period, 3));
      loaderHolder.executor.shutdown();
      // Removes every pending callback and message from the period's handler, then detaches its
      // callback and flags it released.
      period.handler.removeCallbacksAndMessages((Object) null);
      period.callback = null;
      period.released = true;
   }

   @Override
   public final void releaseSourceInternal() {
   }

   /**
    * After a first refresh with 5000000, false, false, calling again with the unset marker and the
    * same flags keeps 5000000 and returns early without a new timeline; changing any flag or the
    * time republishes.
    */
   public final void refreshSourceParameters(long timeUs, boolean isDynamic, boolean isPlaceholder) {
      // Long.MIN_VALUE + 1 marks an unset time, so the current one is kept
      if (timeUs == -9223372036854775807L) {
         timeUs = this.currentTimeUs;
      }

      if (!this.timelineIsPending && this.currentTimeUs == timeUs && this.isDynamic == isDynamic && this.isPlaceholder == isPlaceholder) {
         return;
      }

      this.currentTimeUs = timeUs;
      this.isDynamic = isDynamic;
      this.isPlaceholder = isPlaceholder;
      // Cleared before notifying so the new timeline is published unwrapped.
      this.timelineIsPending = false;
      this.notifySourceInfoRefreshed();
   }

   /**
    * Rebuilds the timeline from the shared fields each time: both time values are currentTimeUs,
    * the item's drmConfig is included only for placeholders, and the result is wrapped while
    * timelineIsPending holds.
    */
   public final void notifySourceInfoRefreshed() {
      Object tag = SinglePeriodTimeline.DEFAULT_TAG;
      DrmConfig drmConfig = this.isPlaceholder ? this.mediaItem.drmConfig : null;
      Timeline timeline = new SinglePeriodTimeline(this.currentTimeUs, this.currentTimeUs, this.isDynamic, this.mediaItem, drmConfig);
      if (this.timelineIsPending) {
         timeline = new ForwardingTimeline(timeline);
      }

      this.refreshSourceInfo(timeline);
   }
}
