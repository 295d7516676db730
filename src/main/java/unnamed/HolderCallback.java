/*
 * Keeps a CallbackDelegate for an ItemCallbacks listener and declares no methods of its own.
 */
package unnamed;

public class HolderCallback implements ItemCallbacks.Listener
{
    public final CallbackDelegate delegate;
    
    public HolderCallback(final CallbackDelegate delegate) {
        this.delegate = delegate;
    }
}
