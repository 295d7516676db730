package unnamed;

/** Presenter of a panel that has no work of its own: it only follows the fragment's life. */
public class DefaultFragmentPresenter<V> extends FragmentPresenter<V> {
}
