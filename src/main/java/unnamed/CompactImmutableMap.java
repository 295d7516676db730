/*
 * Read-only map that keeps keys and values interleaved in one array, each key at an even index
 * with its value right after it, and finds keys through an optional open-addressing table of array
 * indices. get compares directly when there is a single entry and otherwise probes the table. The
 * table's element type (byte, short or int) sets both the empty-slot marker and how large an index
 * it can hold.
 */
package unnamed;

import java.util.Objects;

import javax.annotation.CheckForNull;

public final class CompactImmutableMap<K, V> extends ImmutableMapBase<K, V> {

    /**
     * Null table and zero count, so get returns null for every key.
     */
    public static final ImmutableMapBase<Object, Object> EMPTY = new CompactImmutableMap<>(null, new Object[0], 0);

    /**
     * Keys sit at even indices, and each value sits at the index just after its key.
     */
    public final transient Object[] entries;
    public final transient int entryCount;
    @CheckForNull
    public final transient Object hashTable;

    public CompactImmutableMap(@CheckForNull Object hashTable, Object[] entries, int size) {
        this.hashTable = hashTable;
        this.entries = entries;
        this.entryCount = size;
    }

    @Override
    @CheckForNull
    public final V get(@CheckForNull Object key) {
        Object keyObj = key;
        Object tbl = hashTable;
        Object[] arr = entries;
        int cnt = entryCount;
        Object res = null;
        // A null key never matches and yields null.
        if (keyObj != null) {
            // With exactly one entry the table is not consulted, so a single-entry map works
            // without one.
            if (cnt == 1) {
                Object only = arr[0];
                Objects.requireNonNull(only);
                if (only.equals(keyObj)) {
                    Object val = arr[1];
                    Objects.requireNonNull(val);
                    res = val;
                }
            } else if (tbl != null) {
                int mask;
                if (tbl instanceof byte[]) {
                    byte[] byteTable = (byte[]) tbl;
                    mask = byteTable.length - 1;
                    int hash = GeometryUtils.spreadHash(keyObj.hashCode());
                    while (true) {
                        int idx = hash & mask;
                        // The & 0xFF reads the byte as unsigned, so stored indices run from 0 to
                        // 254 and 255 marks an empty slot.
                        int entryIdx = byteTable[idx] & 0xFF;
                        if (entryIdx == 255) {
                            res = null;
                            break;
                        }
                        // A slot points at a key, and entryIdx ^ 1 flips the low bit to reach its
                        // value: a key at index 4 has its value at 5.
                        if (keyObj.equals(arr[entryIdx])) {
                            Object val2 = arr[entryIdx ^ 1];
                            res = val2;
                            break;
                        }
                        // Linear probing: the next pass masks idx + 1, which wraps from the last
                        // slot back to 0. The loop stops only at a match or an empty slot, so the
                        // table must keep at least one empty slot.
                        hash = idx + 1;
                    }
                } else if (tbl instanceof short[]) {
                    short[] shortTable = (short[]) tbl;
                    mask = shortTable.length - 1;
                    int hash = GeometryUtils.spreadHash(keyObj.hashCode());
                    while (true) {
                        int idx = hash & mask;
                        // Casting to char reads the short as unsigned, so 65535 is the empty
                        // marker.
                        int entryIdx = (char) shortTable[idx];
                        if (entryIdx == 65535) {
                            res = null;
                            break;
                        }
                        if (keyObj.equals(arr[entryIdx])) {
                            Object val3 = arr[entryIdx ^ 1];
                            res = val3;
                            break;
                        }
                        hash = idx + 1;
                    }
                } else {
                    int[] intTable = (int[]) tbl;
                    mask = intTable.length - 1;
                    int hash = GeometryUtils.spreadHash(keyObj.hashCode());
                    while (true) {
                        int idx = hash & mask;
                        int entryIdx = intTable[idx];
                        // int tables use -1 as the empty marker.
                        if (entryIdx == -1) {
                            res = null;
                            break;
                        }
                        if (keyObj.equals(arr[entryIdx])) {
                            Object val4 = arr[entryIdx ^ 1];
                            res = val4;
                            break;
                        }
                        hash = idx + 1;
                    }
                }
            }
        }
        return (V) res;
    }

    @Override
    public final int size() {
        return entryCount;
    }
}
