/*
 * Runnable that resolves a pending callback on its owner, passing a DeliveryResult built from the
 * token, name and timestamp, or null when no name was given.
 */
package unnamed;

public final class DeliverResultTask implements Runnable {

  public final ResultOwner owner;

  public final String name;

  public final String callbackId;

  public final String token;

  public final long timestamp;

  public DeliverResultTask(ResultOwner callbacks, String name, String callbackId,
      String token, long timestamp) {
    this.owner = callbacks;
    this.name = name;
    this.callbackId = callbackId;
    this.token = token;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    // A null name short-circuits with a null result, so the token and timestamp are ignored.
    if (this.name == null) {
      this.owner.callbacks.resolve(this.callbackId, null);
      return;
    }

    final DeliveryResult bundle = new DeliveryResult(this.token, this.name, this.timestamp);
    this.owner.callbacks.resolve(this.callbackId, bundle);
  }
}
