/*
 * Event handler that tears down an overlay shown through a WindowManager. It hides the container
 * passed as the event object, and detaches that container from the window only when it is still
 * attached. It then destroys the container and unregisters the owner's scroll listener from the
 * anchor view's tree observer. The map argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.Map;
import java.util.Objects;

public final class OverlayDismisser implements EventHandler {

    public final OverlayOwner owner;
    public final WindowManager windowManager;
    public final View view;

    public OverlayDismisser(OverlayOwner owner, WindowManager windowManager, View view) {
        this.owner = owner;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override // unnamed.EventHandler
    public final void handle(Object obj, Map map) {
        OverlayOwner overlayOwner = this.owner;
        WindowManager windowManager = this.windowManager;
        View view = this.view;
        // The event object must be a WebViewContainer, otherwise this cast throws
        // ClassCastException before anything is torn down.
        WebViewContainer webViewContainer = (WebViewContainer) obj;
        Objects.requireNonNull(overlayOwner);
        ErrorLogger.log("Hide native ad policy validator overlay.");
        webViewContainer.getView().setVisibility(View.GONE);
        // A view without a window token is not attached, and removeView on an unattached view
        // throws, so removal is skipped in that case.
        if (webViewContainer.getView().getWindowToken() != null) {
            windowManager.removeView(webViewContainer.getView());
        }
        webViewContainer.destroy();
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // A dead observer throws on use, so the listener is removed only when one exists and the
        // observer is still alive.
        if (overlayOwner.scrollListener != null && viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(overlayOwner.scrollListener);
        }
    }
}
