package unnamed;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object>, cw0 {
    public final gs1 source;

    public ObjectIterable(gs1 sequence) {
        this.source = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }
}
