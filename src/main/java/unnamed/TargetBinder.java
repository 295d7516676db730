/*
 * Callback that, when invoked, calls S on the argument cast to e54, passing the stored pj3 target
 * and index.
 */
package unnamed;

public final class TargetBinder implements bz4 {
    public final pj3 target;
    public final int index;

    public TargetBinder(pj3 target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override // unnamed.bz4
    public final void d(Object obj) {
        pj3 target = this.target;
        int index = this.index;
        int i2 = bx6.Y;
        ((e54) obj).S(target, index);
    }
}
