/*
 * Callback that keeps one int and, when invoked, passes it to G on the argument.
 */
package unnamed;

public final class IntArgumentCallback implements wt4 {
    public final int value;

    public IntArgumentCallback(int value) {
        this.value = value;
    }

    @Override // unnamed.wt4
    public final void d(Object obj) {
        // A ClassCastException is thrown if the argument is not a t77.
        int value = this.value;
        ((t77) obj).G(value);
    }
}
