/*
 * Exposes four getters, each returning a different holder type.
 */
package unnamed;

public interface ComponentProvider {

	ParamsHolder getPrimaryComponent();

	StateHolder getSecondaryComponent();

	ListenerHolder getTertiaryComponent();

	AdRequestHolder getQuaternaryComponent();
}
