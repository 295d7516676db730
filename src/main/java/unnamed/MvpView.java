package unnamed;

/**
 * The view side of a free-style fragment; P is the fragment's presenter type.
 */
public interface MvpView<P> extends PresenterView {
}
