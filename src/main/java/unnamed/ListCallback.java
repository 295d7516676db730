/*
 * IInterface callback that receives an updated List through onListUpdated.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ListCallback extends IInterface {

  public abstract void onListUpdated(List list);
}
