/*
 * Callback invoked on a toggle, told whether it opened or closed.
 */
package unnamed;

public interface BooleanCallback {
    void onToggle(boolean wasOpened);
}
