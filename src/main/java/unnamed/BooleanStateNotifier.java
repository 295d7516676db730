/*
 * Event holding one boolean; deliverTo casts the listener to StateListener and calls setLocked
 * with that value.
 */
package unnamed;

public final class BooleanStateNotifier implements ListenerEvent {

  public final boolean enabled;

  public BooleanStateNotifier(boolean defValue){
    this.enabled = defValue;
  }

  @Override
  public final void deliverTo(Object obj) {
    boolean enableLocked = enabled;
    ((StateListener) obj).setLocked(enableLocked);
  }
}
