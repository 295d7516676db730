/*
 * Network policy constants with integer codes, UNRECOGNIZED being -1; the static block maps each
 * code to its constant in a local SparseArray, and the constructor stores no code.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkPolicy {
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4),
    UNRECOGNIZED(-1);

    static {
        SparseArray<NetworkPolicy> array = new SparseArray<>();
        array.put(0, DEFAULT);
        array.put(1, UNMETERED_ONLY);
        array.put(2, UNMETERED_OR_DAILY);
        array.put(3, FAST_IF_RADIO_AWAKE);
        array.put(4, NEVER);
        array.put(-1, UNRECOGNIZED);
    }
    
    NetworkPolicy(int value) {
    }
}
