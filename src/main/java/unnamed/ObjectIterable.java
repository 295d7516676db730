/*
 * Adapts a Kotlin Sequence into a Java Iterable for for-each loops. Each iterator() call asks the
 * wrapped sequence for a new iterator, so whether repeated iteration works depends on that
 * sequence.
 */
package unnamed;

import kotlin.sequences.Sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object>, KMappedMarker {
    public final Sequence<Object> source;

    public ObjectIterable(Sequence<Object> sequence) {
        this.source = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }
}
