/*
 * Turns ad lifecycle callbacks into timing and engagement data on a shared AdMetricsTracker.
 * Handlers stamp load, play, slot-end, click and viewability times, bump counters in the
 * StatsRecorder held by the tracker's ConfigSettings, and call onTrackerChanged after a timestamp
 * changes. A loadTime of -1 means no load has been recorded. Until onAdLoaded stores a time,
 * onAdStarted, onAdClicked, onAdViewable and the slot-end timestamp do nothing. Nested locks are
 * always taken tracker first, then settings, then stats, and new handlers must keep that order to
 * avoid deadlock.
 */
package unnamed;

public final class AdEventListener
        implements AdLifecycleListener,
        AdClickListener,
        AdSlotListener,
        AdVideoListener,
        AdOverlayListener,
        StateListener {

    public final AdMetricsTracker tracker;
    /**
     * Read only by onAdLoaded; every other handler takes its time from the tracker's own adSource,
     * so the load time can come from a different clock than the other stamps if the two differ.
     */
    public final TimeSource adSource;

    @Override
    public final void onAdStarted() {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            // Play start is ignored until a load has been recorded.
            if (adTracker.loadTime == -1L) return;
            adTracker.lastPlayTime = adTracker.adSource.now();
        }
    }

    @Override
    public final void onAdSlotEnded() {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            // The end time is written once per load, so a later slot end leaves the first stamp in
            // place. The completion count below is incremented even when no load was recorded.
            if (adTracker.loadTime != -1L && adTracker.playEndTime == -1L) {
                adTracker.playEndTime = adTracker.adSource.now();
                adTracker.settings.onTrackerChanged(adTracker);
            }
            ConfigSettings configSettings = adTracker.settings;
            synchronized (configSettings.lock) {
                StatsRecorder statistics = configSettings.stats;
                synchronized (statistics.lock) {
                    statistics.completionCount++;
                }
            }
        }
    }

    @Override
    public final void onAdClicked() {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            if (adTracker.loadTime == -1L) return;
            // Each click gets its own record so that onAdViewable can later stamp an end time on
            // the latest one; totalClicks is incremented alongside the list.
            ClickRecord clickEvent = new ClickRecord(adTracker);
            clickEvent.timestamp = adTracker.adSource.now();
            adTracker.clicks.add(clickEvent);
            adTracker.totalClicks++;
            ConfigSettings configSettings = adTracker.settings;
            synchronized (configSettings.lock) {
                StatsRecorder statistics = configSettings.stats;
                synchronized (statistics.lock) {
                    statistics.clickCount++;
                }
            }
            adTracker.settings.onTrackerChanged(adTracker);
        }
    }

    @Override
    public final void onAdLoaded(RequestContext requestContext) {
        AdMetricsTracker adTracker = this.tracker;
        long now = adSource.now();
        synchronized (adTracker.lock) {
            // The time is stored even when it is -1, which keeps the tracker in its not-loaded
            // state and skips the change notification.
            adTracker.loadTime = now;
            if (now != -1L) {
                adTracker.settings.onTrackerChanged(adTracker);
            }
        }
    }

    @Override
    public final void onAppEvent(ActionHolder actionHolder, String name, String info) {
    }

    @Override
    public final void onVideoPlayed() {
    }

    @Override
    public final void onAdOpenedOverlay() {
    }

    @Override
    public final void onAdClosedOverlay() {
    }

    @Override
    public final void setLocked(boolean locked) {
    }

    @Override
    public final void setVisible(boolean visible) {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onNativeAdLoaded(AdRequestParcelable adRequestParcelable) {
    }

    @Override
    public final void onItemChanged(ItemInfo gridItem) {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            ConfigSettings configSettings = adTracker.settings;
            synchronized (configSettings.lock) {
                configSettings.stats.recordItemEvent();
            }
        }
    }

    @Override
    public final void onItemAdded(ItemInfo gridItem) {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            ConfigSettings configSettings = adTracker.settings;
            synchronized (configSettings.lock) {
                configSettings.stats.recordItemEvent();
            }
        }
    }

    @Override
    public final void onAdLeftApp() {
    }

    @Override
    public final void onItemRemoved(ItemInfo info) {
    }

    public final void onAdSignal(AdConfig config) {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            // The signal time is kept on the tracker and is passed with the config to the stats
            // recorder under the settings lock.
            adTracker.lastSignalTime = adTracker.adSource.now();
            ConfigSettings configSettings = adTracker.settings;
            synchronized (configSettings.lock) {
                configSettings.stats.recordSignal(config, adTracker.lastSignalTime);
            }
        }
    }

    @Override
    public final void onAdViewable() {
        AdMetricsTracker adTracker = this.tracker;
        synchronized (adTracker.lock) {
            // Closes only the most recent click, and only once: a record that already has an end
            // time is left alone, so repeated viewability callbacks send no extra notifications.
            if (adTracker.loadTime != -1L && !adTracker.clicks.isEmpty()) {
                ClickRecord lastClick = (ClickRecord) adTracker.clicks.getLast();
                if (lastClick.endTime == -1L) {
                    lastClick.endTime = lastClick.tracker.adSource.now();
                    adTracker.settings.onTrackerChanged(adTracker);
                }
            }
        }
    }

    public AdEventListener(TimeSource adSource, AdMetricsTracker tracker) {
        this.adSource = adSource;
        this.tracker = tracker;
    }
}
