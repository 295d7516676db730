/*
 * IInterface callback that receives one String through onMessage.
 */
package unnamed;

import android.os.IInterface;

public interface MessageCallback extends IInterface {

  public abstract void onMessage(String s);
}
