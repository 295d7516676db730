/*
 * Holds a track's sample table as parallel arrays of offsets, sizes, times and flags, and finds
 * sync samples around a given time. The constructor checks that all four arrays have the same
 * length. It also sets bit 1<<29 on the last sample's flags, writing into the caller's array.
 */
package unnamed;

public final class ou2 {
    public final int length;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timesUs;
    public final int[] flags;
    public final long durationUs;
    public final TrackFormat format;

    public ou2(TrackFormat format, long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[] flags, long durationUs) {
        GeometryUtils.checkArgument(sizes.length == timesUs.length);
        GeometryUtils.checkArgument(offsets.length == timesUs.length);
        GeometryUtils.checkArgument(flags.length == timesUs.length);
        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;
        // Equal to the length of every sample array, as the checks above guarantee.
        this.length = offsets.length;
        int length2 = flags.length;
        if (length2 > 0) {
            flags[length2 - 1] = flags[length2 - 1] | 536870912;
        }
    }

    // Flag bit 1 marks a sync sample.
    public final int findSyncSampleAtOrBefore(long timeUs) {
        // Starts at the index TimeUtils.floorIndex gives for timeUs and walks backward, returning
        // -1 if no earlier sample is a sync sample.
        int index = TimeUtils.floorIndex(this.timesUs, timeUs, true, false);
        while (index >= 0) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
            index--;
        }
        return -1;
    }

    public final int findSyncSampleAtOrAfter(long timeUs) {
        // Starts at the index TimeUtils.ceilIndex gives and walks forward, returning -1 once past
        // the last sample.
        int index = TimeUtils.ceilIndex(this.timesUs, timeUs, true, false);
        while (index < this.timesUs.length) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
