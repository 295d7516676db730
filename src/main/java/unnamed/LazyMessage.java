/*
 * A lazily held message whose equals, hashCode and toString all delegate to the message resolved
 * by getValue(null). LazyIterator wraps a map's entry iterator and returns a LazyEntry view for
 * each entry whose value is a LazyMessage, so callers see resolved messages rather than the lazy
 * holder. Entries with other values pass through unchanged.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class LazyMessage extends LazyFieldBase {
    @Override
    public boolean equals(Object obj) {
        // Compares the resolved message with obj, so a LazyMessage can equal a plain message
        // object.
        return getMessage().equals(obj);
    }

    @Override
    public int hashCode() {
        return getMessage().hashCode();
    }

    @Override
    public String toString() {
        return getMessage().toString();
    }

    public LiteMessage getMessage() {
        return getValue(null);
    }

    public static class LazyEntry<K> implements Map.Entry<K, Object> {
        public Map.Entry<K, LazyMessage> entry;

        private LazyEntry(Map.Entry<K, LazyMessage> entry) {
            this.entry = entry;
        }

        /**
         * Accepts only LiteMessage values. It swaps the value held by the underlying LazyMessage
         * and returns the previous raw value field.
         */
        public Object setValue(Object obj) {
            if (!(obj instanceof LiteMessage)) {
                throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
            }
            LazyFieldBase field = this.entry.getValue();
            LiteMessage message = (LiteMessage) obj;
            LiteMessage previous = field.value;
            // The cached bytes are dropped so that the old serialized form is not kept alongside
            // the new value.
            field.cachedBytes = null;
            field.value = message;
            return previous;
        }

        @Override // java.util.Map.Entry
        public K getKey() {
            return this.entry.getKey();
        }

        @Override // java.util.Map.Entry
        public Object getValue() {
            // A null holder yields null; otherwise the message is resolved through getMessage.
            LazyMessage value = this.entry.getValue();
            if (value == null) {
                return null;
            }
            return value.getMessage();
        }
    }

    public static class LazyIterator<K> implements Iterator<Object> {
        public Iterator<Map.Entry<K, Object>> iterator;

        public LazyIterator(Iterator<Map.Entry<K, Object>> it) {
            this.iterator = it;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public Object next() {
            Map.Entry<K, Object> next = this.iterator.next();
            // Only LazyMessage values get wrapped, so removal and the other entries still go
            // straight to the wrapped iterator.
            return next.getValue() instanceof LazyMessage ? new LazyEntry(next) : next;
        }

        @Override // java.util.Iterator
        public void remove() {
            this.iterator.remove();
        }
    }
}
