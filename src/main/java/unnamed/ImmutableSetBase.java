/*
 * Base for immutable sets. Equality uses SetUtils, with a fast hash check when both sets are
 * hashed, and asList is cached after the first build. constructFromArray builds a linear-probing
 * hash table sized by chooseTableSize. It drops duplicates by compacting the unique elements to
 * the front of the caller's array, then picks a single-element set, a smaller rebuild or a
 * HashedImmutableSet.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
    public static final int DEFAULT_FLAGS;
    @CheckForNull
    public transient ImmutableListBase cachedAsList;

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableSetBase && this instanceof HashedImmutableSet) {
            ImmutableSetBase other = (ImmutableSetBase) object;
            Objects.requireNonNull(other);
            // Hashed sets with different hash codes cannot be equal, so the full element
            // comparison is skipped.
            if (other instanceof HashedImmutableSet && object.hashCode() != this.hashCode()) {
                return false;
            }
        }
        return SetUtils.equalsImpl(this, object);
    }

    @Override
    public int hashCode() {
        return SetUtils.hashCodeImpl(this);
    }

    @Override
    public ImmutableListBase asList() {
        ImmutableListBase result = this.cachedAsList;
        if (result == null) {
            result = this.createAsList();
            this.cachedAsList = result;
        }

        return result;
    }

    public ImmutableListBase createAsList() {
        Object[] elements = this.toArray();
        ReadOnlyListIterator emptyIterator = ImmutableListBase.EMPTY_ITERATOR;
        return ImmutableListBase.fromArray(elements, elements.length);
    }

    @Override
    public Iterator iterator() {
        return this.elementIterator();
    }

    /**
     * Returns the smallest power of two that keeps the load at or below 0.7. Example: 5 starts at
     * highestOneBit(4)=4; 2.8 < 5, so it doubles to 8, and 5.6 >= 5 ends the loop. Inputs below 2
     * are treated as 2, which gives 4.
     */
    public static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        // The bound is about 0.7 × 2^30, so larger sets get the maximum table of 2^30 slots; sets
        // of 2^30 or more are rejected.
        if (setSize < 751619276) {
            int tableSize;
            for(tableSize = Integer.highestOneBit(setSize - 1); (double)tableSize * 0.7 < (double)setSize; tableSize <<= 1) {
            }

            return tableSize;
        } else {
            Conditions.checkArgument(setSize < 1073741824, "collection too large");
            return 1073741824;
        }
    }

    /**
     * Only the first terminatorSeen entries are read. The array is changed in place: unique
     * elements move to the front and the rest is nulled.
     */
    public static ImmutableSetBase constructFromArray(int terminatorSeen, Object... elements) {
        switch (terminatorSeen) {
            case 0:
                return HashedImmutableSet.EMPTY;
            case 1:
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingleElementSet(element);
            default:
                int tableSize = chooseTableSize(terminatorSeen);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;

                for(int i = 0; i < terminatorSeen; ++i) {
                    Object current = elements[i];
                    GeneralUtils.requireNonNullAt(current, i);
                    int hash = current.hashCode();
                    int probe = GeometryUtils.smear(hash);

                    // The table is kept at most 70% full, so it always has an empty slot and the
                    // probe loop ends. Probing moves on one slot at a time under the mask.
                    while(true) {
                        int index = probe & mask;
                        Object value = table[index];
                        if (value != null) {
                            if (!value.equals(current)) {
                                ++probe;
                                continue;
                            }
                        } else {
                            elements[uniques] = current;
                            table[index] = current;
                            // The sum of the unique elements' hashes becomes the set's stored hash
                            // code.
                            hashCode += hash;
                            ++uniques;
                        }
                        break;
                    }
                }

                Arrays.fill(elements, uniques, terminatorSeen, (Object)null);
                if (uniques == 1) {
                    Object single = elements[0];
                    Objects.requireNonNull(single);
                    return new SingleElementSet(single);
                } else if (chooseTableSize(uniques) < tableSize / 2) {
                    return constructFromArray(uniques, elements);
                } else {
                    int length = elements.length;
                    // The array is trimmed only when under three quarters of it is used. Example:
                    // for length 20, 14 uniques are copied, but 16 keep the array with its null
                    // tail.
                    Object[] processedElements = uniques < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
                    return new HashedImmutableSet(processedElements, hashCode, table, mask, uniques);
                }
        }
    }


    static {
        DEFAULT_FLAGS = 0;
    }


}
