package unnamed;

import android.view.View;

/**
 * Single-method source of an Android View for whatever class implements it.
 */
public interface ViewProvider {
    View getView();
}
