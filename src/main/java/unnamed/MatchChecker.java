/*
 * Offers two queries over the same iu5 and xt5 pair: evaluate yields an ma6, and matches yields a
 * boolean.
 */
package unnamed;

public interface MatchChecker {
    ma6 evaluate(iu5 requestContext, xt5 providedValue);

    boolean matches(iu5 requestContext, xt5 providedValue);
}
