/*
 * Runs one of three actions on its target, chosen by type. 0 sets a DelayedHider to state 4 and
 * refreshes it. 1 destroys a WebViewContainer. Any other value makes sure an OverlayHost's
 * container holds a full-width, zero-height spacer view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class ActionRunnable implements Runnable {
  public final int type;
  public final Object target;

  public ActionRunnable(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.type) {
    case 0:
      DelayedHider hider = (DelayedHider)this.target;
      hider.state = 4;
      hider.refresh();
      break;
    case 1:
      ((WebViewContainer)this.target).destroy();
      break;
    default:
      OverlayHost host = (OverlayHost)this.target;
      if (host.spacerView == null) {
         host.spacerView = new View(host.container.getContext());
         host.spacerView.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
      }
      // The spacer is added only when this container is not already its parent, so running this
      // again does not add it twice.
      if (host.container != host.spacerView.getParent()) {
         host.container.addView(host.spacerView);
      }
    }
  }
}
