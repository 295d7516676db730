/*
 * Holds up to 8192 bytes in one node of a circular doubly linked list, and the bytes between pos
 * and limit are the ones still unread. share lets two segments view the same array, and only a
 * segment marked owner may receive writes. writeTo copies bytes from one segment to another and
 * may compact the receiving segment to make room.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class Segment {
    // Size of the segment
    static final int SIZE = 8192;

    // Segment's data
    public final byte[] data;

    // Next and previous segments in the list
    public Segment next;
    public Segment prev;

    // Read/write position
    public int pos;
    public int limit;

    // Whether the data array is shared with other segments
    public boolean shared;

    // Whether this object can write to data
    public boolean owner;

    /**
     * pos and limit start at 0, so a new segment is empty and owns its array.
     */
    public Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Returns the next segment, or null when this was the only node, whose next points to itself.
     * Needs both links set, so it must be called on a linked node.
     */
    public final Segment remove() {
        Segment result = next == this ? null : next;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * this.next must not be null.
     */
    public final Segment insertAfter(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * Both segments are now marked shared, and the copy is not an owner, so it can never be
     * written to.
     */
    public final Segment share() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }

    /**
     * Example: a sink with pos 6000 and limit 8000 receiving 1000 bytes overflows, since 9000
     * exceeds 8192. It is not shared and 3000 bytes fit, so its 2000 unread bytes move to 0 and
     * limit ends at 3000.
     */
    public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) throw new IllegalStateException("only owner can write".toString());
        if (sink.limit + byteCount > SIZE) {
            // A shared sink cannot be compacted, because other segments read the same array.
            if (sink.shared) throw new IllegalArgumentException();
            if ((sink.limit + byteCount) - sink.pos > SIZE) throw new IllegalArgumentException();
            ArraysKt.copyInto(sink.data, sink.data, 0, sink.pos, sink.limit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        ArraysKt.copyInto(this.data, sink.data, sink.limit, this.pos, this.pos + byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
