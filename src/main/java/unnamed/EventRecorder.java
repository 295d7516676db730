/*
 * Records string pairs: H wraps both strings in a jt4 with tag 0 and passes it to O0 while holding
 * the instance lock.
 */
package unnamed;

import java.util.Set;

public final class EventRecorder extends xt4 implements rr3 {
    public EventRecorder(Set set) {
        super(set);
    }

    @Override // unnamed.rr3
    public final synchronized void H(String str, String str2) {
        O0(new jt4(str, str2, 0));
    }
}
