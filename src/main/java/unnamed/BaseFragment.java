package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenneno.collagemaker.activity.BaseActivity;

/**
 * Base of the app's fragments. It keeps the host activity and context from onAttach, inflates
 * the layout the subclass names and binds its views, and runs the subclass's presenter, if
 * createPresenter gives one, from onViewCreated to onDetach.
 *
 * The fragments read the same things under several names (activity, mActivity, hostActivity;
 * context, mContext; presenter, mPresenter ...), so each is kept under all of them.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    public AppCompatActivity activity;
    public AppCompatActivity mActivity;
    public AppCompatActivity hostActivity;
    public Context context;
    public Context mContext;
    public Context appContext;
    public Bundle arguments;
    public Bundle mArguments;
    public P presenter;
    public P mPresenter;
    public View rootView;
    public View mRootView;
    public Unbinder unbinder;
    public boolean configChanged;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.appContext = context.getApplicationContext();
        this.activity = (AppCompatActivity) getActivity();
        this.mActivity = this.activity;
        this.hostActivity = this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.arguments = getArguments();
        this.mArguments = this.arguments;
    }

    /**
     * Inflates the layout from getLayoutResId (getLayoutId unless overridden). A fragment that
     * names no layout gets no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutResId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        rootView = view;
        mRootView = view;
        return view;
    }

    /**
     * Creates the presenter here, so fields that createPresenter reads can be set before the call
     * to super.onViewCreated. The presenter gets the activity's intent, the arguments and the
     * saved state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = createPresenter();
        mPresenter = presenter;
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(activity.getIntent(), getArguments(), savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    /**
     * The presenter is told to let go of this fragment; the presenter field itself stays set.
     * Screens still ask it to relayout the editor after super.onDestroyView and super.onDestroy
     * (StickerCutoutFragment). The views are not unbound here: a screen that wants it unbinds in
     * its own onDestroyView (UnLockFragment, BaseEditFragment), and the cutout screens reset their
     * bound controls after super.onDestroyView (ImageCutoutFragment, ImageCutoutBgFragment).
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /** Gives the presenter; fragments without one keep null. */
    public P createPresenter() {
        return null;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    /** Fragments that receive app events override this. */
    public void onEvent(Object event) {
    }

    // The fragments name their log tag getLogTag, getTagName, getScreenName, getPageName,
    // getFragmentName, getFragmentTag or getTAG; each of the others falls back to getLogTag, and
    // that to the class name.
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public String getTAG() {
        return getLogTag();
    }

    public String getTagName() {
        return getLogTag();
    }

    public String getScreenName() {
        return getLogTag();
    }

    public String getPageName() {
        return getLogTag();
    }

    public String getFragmentName() {
        return getLogTag();
    }

    public String getFragmentTag() {
        return getLogTag();
    }

    public AppCompatActivity getHostActivity() {
        return activity;
    }

    /** The host as a BaseActivity, or null when the host is another kind of activity. */
    public BaseActivity getBaseActivity() {
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public Context getHostContext() {
        return context;
    }

    public Context getAttachedContext() {
        return context;
    }

    public Context getSafeContext() {
        return context;
    }

    public Context getAppContext() {
        return appContext;
    }
}
