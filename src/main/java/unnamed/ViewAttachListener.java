/*
 * Callback told when a bound view is attached to or detached from a window.
 */
package unnamed;

import android.view.View;

  public interface ViewAttachListener
  {
    void onViewAttachedToWindow(View boundView);
    void onViewDetachedFromWindow(View boundView);
  }
