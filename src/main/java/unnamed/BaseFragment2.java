/*
 * Empty subclass of androidx FragmentManager; it adds no members or behavior.
 */
package unnamed;

public class BaseFragment2 extends androidx.fragment.app.FragmentManager {
}
