/*
 * Exposes an enabled flag, an error code and a KeyData controller.
 */
package unnamed;

public interface StatusProvider {

    boolean isEnabled();

    int getErrorCode();

    KeyData getController();
}
