/*
 * Renderer contract: it takes a playback listener, creates surfaces of a given width and height,
 * and can be released. DEFAULT_INSTANCE is a NoOpRendererHost.
 */
package unnamed;

public interface RendererHost
{
    void registerListener(final PlaybackSource p0);
    
    void release();
    
    StreamSink createSurface(final int p0, final int p1);
    
    public static final RendererHost DEFAULT_INSTANCE = new NoOpRendererHost();
}
