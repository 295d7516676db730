/*
 * Adds nothing to BaseFragment; all behaviour is inherited unchanged.
 */
package unnamed;

public class DefaultFragment extends BaseFragment {
}
