/*
 * Forwards each overridden method to the wrapped od4 with its arguments unchanged. a and f stay
 * overridable while the other six are final, so a subclass can change only a(Object) and f(int).
 */
package unnamed;

public class WrappingTimeline extends od4 {

    /**
     * Every call goes to this instance; the wrapper keeps no state of its own.
     */
    public final od4 timeline;

    public WrappingTimeline(od4 timeline) {
        this.timeline = timeline;
    }

    @Override
    public int a(Object object) {
        return this.timeline.a(object);
    }

    @Override
    public final int b() {
        return this.timeline.b();
    }

    @Override
    public final int c() {
        return this.timeline.c();
    }

    @Override
    public Object f(int index) {
        return this.timeline.f(index);
    }

    @Override
    public final int g(boolean flag) {
        return this.timeline.g(flag);
    }

    @Override
    public final int h(boolean flag) {
        return this.timeline.h(flag);
    }

    @Override
    public final int j(int index, int mode, boolean flag) {
        return this.timeline.j(index, mode, flag);
    }

    @Override
    public final int k(int index, int mode, boolean flag) {
        // Like j, this passes the given mode and flag through.
        return this.timeline.k(index, mode, flag);
    }
}
