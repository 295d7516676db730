/*
 * Passes dk6.x() to cn6 when the argument is 1, otherwise kl3.w().
 */
package unnamed;

public final class ConditionalDispatcher extends cn6 implements oo6 {
    public ConditionalDispatcher(int i) {
        super(i != 1 ? kl3.w() : dk6.x());
    }
}
