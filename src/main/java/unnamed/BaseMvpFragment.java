package unnamed;

import android.os.Bundle;

/**
 * Base of the subscription pages. Unlike other fragments they make their presenter themselves in
 * onViewCreated, passing themselves as the view, and keep it in mPresenter.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment<V, P> {

    public abstract P createPresenter(V view);

    /** After onViewCreated made the presenter: it gets the activity's intent, the arguments and the saved state. */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mPresenter != null && getActivity() != null) {
            mPresenter.onCreate(getActivity().getIntent(), getArguments(), savedInstanceState);
        }
    }
}
