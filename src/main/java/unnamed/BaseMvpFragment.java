package unnamed;

/**
 * Base of the subscription pages. Unlike other fragments they make their presenter themselves in
 * onViewCreated, passing themselves as the view, and keep it in mPresenter.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment<V, P> {

    public abstract P createPresenter(V view);
}
