/*
 * Records one session's window index, window sequence number and, only for ads, its period id.
 * isUpToDate tells whether a playback event lies past that record, judged by sequence number,
 * period order and ad position. updateWindowIndex moves the record onto a changed timeline, using
 * periodInfo's window and period as scratch objects.
 */
package unnamed;

public final class TimelineTracker {
    public final PlaybackSessionTracker periodInfo;
    public final String id;

    public long positionUs;
    public SourcePeriodId mediaPeriodId;
    public int windowIndex;
    public boolean isPrepared;

    public boolean hasPlayed;

    public TimelineTracker(PlaybackSessionTracker timeWindow, String id, int windowIndex, SourcePeriodId id1) {
        this.periodInfo = timeWindow;
        this.id = id;
        this.windowIndex = windowIndex;
        // -1 marks an unknown sequence number when no period id is given; isUpToDate then returns
        // false for every event.
        this.positionUs = id1 == null ? -1L : id1.windowSequenceNumber;
        if (id1 != null && id1.isAd()) {
            this.mediaPeriodId = id1;
        }
    }

    public final boolean isUpToDate(PlaybackEventTime eventTime) {
        long positionUs = this.positionUs;
        boolean result = false;
        if (positionUs == -1L) {
            return false;
        }
        PeriodId eventPeriodId = eventTime.mediaPeriodId;
        if (eventPeriodId == null) {
            // When the event has no period id, the answer depends only on whether its window index
            // differs from the stored one.
            return this.windowIndex != eventTime.windowIndex;
        }
        if (eventPeriodId.windowSequenceNumber > positionUs) {
            return true;
        }
        // With no stored ad period, an event whose sequence number is not higher counts as not
        // past.
        if (this.mediaPeriodId == null) {
            return false;
        }
        int eventPeriodIndex = eventTime.timeline.getIndexOfPeriod(eventPeriodId.periodUid);
        int periodIndex = eventTime.timeline.getIndexOfPeriod(this.mediaPeriodId.periodUid);
        PeriodId currentPeriodId = eventTime.mediaPeriodId;
        // The event must be at or after the stored sequence number and period index; a strictly
        // later period is enough to return true.
        if (currentPeriodId.windowSequenceNumber >= this.mediaPeriodId.windowSequenceNumber && eventPeriodIndex >= periodIndex) {
            if (eventPeriodIndex > periodIndex) {
                return true;
            }
            boolean isAd = currentPeriodId.isAd();
            PeriodId adPeriodId = eventTime.mediaPeriodId;
            // Ad events compare (group, index) pairs. With a stored ad (1,0): event (2,0) and
            // (1,1) return true, while (1,0) and (0,3) return false.
            if (isAd) {
                int adGroupIndex = adPeriodId.adGroupIndex;
                int adIndexInAdGroup = adPeriodId.adIndexInAdGroup;
                PeriodId ownPeriodId = this.mediaPeriodId;
                int ownAdGroupIndex = ownPeriodId.adGroupIndex;
                if (adGroupIndex <= ownAdGroupIndex) {
                    if (adGroupIndex != ownAdGroupIndex) {
                        return result;
                    }
                    if (adIndexInAdGroup <= ownPeriodId.adIndexInAdGroup) {
                        return false;
                    }
                }
                return true;
            }
            // A content event is past the stored ad when there is no next ad group (-1) or the
            // next group comes after the stored one. With stored group 1, a next group of 2
            // returns true and a next group of 1 returns false.
            int nextAdGroupIndex = adPeriodId.nextAdGroupIndex;
            return nextAdGroupIndex == -1 || nextAdGroupIndex > this.mediaPeriodId.adGroupIndex;
        }
        return false;
    }

    // Maps the window index from the old timeline onto the new one; -1 when it no longer exists
    public final boolean updateWindowIndex(MediaTimeline oldTimeline, MediaTimeline newTimeline) {
        int windowIndex = this.windowIndex;
        resolve: {
            // For an index valid in the old timeline, the old window's periods are scanned in
            // order. The window of the first period still found in the new timeline is used; if
            // none survive, the index becomes -1.
            if (windowIndex < oldTimeline.getWindowCount()) {
                oldTimeline.getWindow(windowIndex, this.periodInfo.window, 0L);
                for (int periodIndex = this.periodInfo.window.firstPeriodIndex; periodIndex <= this.periodInfo.window.lastPeriodIndex; periodIndex++) {
                    int newPeriodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(periodIndex));
                    if (newPeriodIndex != -1) {
                        windowIndex = newTimeline.getPeriod(newPeriodIndex, this.periodInfo.period, false).windowIndex;
                        break resolve;
                    }
                }
                windowIndex = -1;
            } else if (windowIndex >= newTimeline.getWindowCount()) {
                windowIndex = -1;
            }
        }
        this.windowIndex = windowIndex;
        // Returns false once the window is gone; otherwise returns true, unless a stored ad
        // period's uid is no longer in the new timeline.
        if (windowIndex == -1) {
            return false;
        }
        PeriodId periodId = this.mediaPeriodId;
        if (periodId == null) {
            return true;
        }
        return newTimeline.getIndexOfPeriod(periodId.periodUid) != -1;
    }
}
