/*
 * Every StatusProvider method here executes throw null, so each call ends in a
 * NullPointerException and none returns.
 */
package unnamed;

public final class NullCursorProvider implements StatusProvider {
    @Override // unnamed.StatusProvider
    public final boolean isEnabled() {
        throw null;
    }

    @Override // unnamed.StatusProvider
    public final KeyData getController() {
        throw null;
    }

    @Override // unnamed.StatusProvider
    public final int getErrorCode() {
        throw null;
    }
}
