/*
 * Receives visibility, lock and dismiss changes plus item add, change and remove events.
 */
package unnamed;

public interface StateListener {

  void setVisible(boolean flag);

  void onItemAdded(ItemRef ref);

  void setLocked(boolean flag);

  void onItemChanged(ItemRef ref);

  void onItemRemoved(ItemRef ref);

  void onDismiss();
}
