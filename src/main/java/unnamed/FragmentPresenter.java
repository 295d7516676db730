package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter of an edit fragment. The fragment hands itself over as the view; the edit screens
 * also call it editViewHost.
 */
public abstract class FragmentPresenter<V> extends BasePresenter<V> {
    public V editViewHost;

    @Override
    public void setValue(V value) {
        super.setValue(value);
        this.editViewHost = value;
    }

    // The presenters name their log tag getTag, getName or getPresenterName; each falls back to
    // the next, and the last to the class name.
    @Override
    public String getTag() {
        return getName();
    }

    public String getName() {
        return getPresenterName();
    }

    public String getPresenterName() {
        return getClass().getSimpleName();
    }

    // Some presenters take the start under the name onActivityCreated.
    @Override
    public boolean onCreate(Intent intent, Bundle arguments, Bundle savedBundle) {
        return onActivityCreated(intent, arguments, savedBundle);
    }

    public boolean onActivityCreated(Intent intent, Bundle arguments, Bundle savedBundle) {
        return super.onCreate(intent, arguments, savedBundle);
    }

    /**
     * Back was pressed while the fragment shows (EditActivity calls this). The presenters do their
     * leave-the-fragment steps in isSaveEnabled, or in isCancelable under the name some of them
     * use.
     */
    public boolean onBack() {
        return isSaveEnabled();
    }

    public boolean isSaveEnabled() {
        return isCancelable();
    }

    public boolean isCancelable() {
        return false;
    }
}
