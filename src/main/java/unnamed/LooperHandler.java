package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A {@link Handler} bound to a given looper.
 */
public class LooperHandler extends Handler {

  public LooperHandler(Looper looper) {
    super(looper);
  }

  /**
   * Creates a new Handler associated with the given looper that passes messages to the given
   * callback.
   */
  public LooperHandler(Looper looper, Callback callback) {
    super(looper, callback);
  }

}
