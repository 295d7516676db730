package unnamed;

/**
 * Source of a video controller, which it returns wrapped in a RemoteResult.
 */
public interface VideoControllerProvider {
    RemoteResult getVideoController();
}
