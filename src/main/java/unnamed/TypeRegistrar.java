/*
 * Accepts classes to register for a presenter type P, which is only required to extend
 * BasePresenter.
 */
package unnamed;

public interface TypeRegistrar<P extends BasePresenter>
{
    void registerType(Class<?> p0);
}
