/*
 * Acts as a result callback, a binder, a data source factory and a closeable. Each method casts
 * target to the type its role needs, and the callbacks also branch on kind. The int-only
 * constructor always sets kind to 3 and wraps a LinkedHashMap sized by MapSizes.capacity(kind).
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ResultCallbackWrapper implements ResultCallback, DataSourceFactory, Closeable {
  public final int kind;
  public final Object target;

  public ResultCallbackWrapper(int kind) {
    this.kind = 3;
    this.target = new LinkedHashMap<>(MapSizes.capacity(kind));
  }

  @Override
  public void onSuccess(Object object) {
    // Kind 0 notifies the held ad; any other kind stores 1 in the shared counter, while onFailure
    // stores -1 there.
    switch (kind) {
      case 0:
        ((AdResultHolder) target).adHolder.notifyResult();
        return;
      default:
        ((AtomicInteger) ((AtomicHolder) target).counter).set(1);
        return;
    }
  }

  @Override
  public void onFailure(Throwable th) {
    switch (kind) {
      case 0:
        return;
      default:
        ((AtomicInteger) ((AtomicHolder) target).counter).set(-1);
        return;
    }
  }

  public ResultCallbackWrapper(Object delegate, int kind) {
    this.kind = kind;
    this.target = delegate;
  }

  @Override
  public void bindTo(Object target) {
    AdRequestHolder requestHolder = (AdRequestHolder) this.target;
    ActionReceiver receiver = (ActionReceiver) target;
    int eventId = ActionEvents.EVENT_ID;
    // Hands the holder's request data to the receiver.
    receiver.setRequest(requestHolder.requestData);
  }

  @Override
  public DataSourceInstance createDataSource() {
    // Here target must be a byte array.
    return new ByteArrayDataSource((byte[]) this.target);
  }
}
