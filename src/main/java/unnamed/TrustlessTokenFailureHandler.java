package unnamed;

/**
 * Failure listener that casts the failure object to Exception and reports it under the tag
 * "TrustlessTokenSignal", through an ErrorReporter built from the owner's config context and
 * version info; it always returns null.
 */
public final class TrustlessTokenFailureHandler implements FailureListener {
    public final TokenSignalSource owner;

    public TrustlessTokenFailureHandler(TokenSignalSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object onFailure(Object obj) {
        TokenSignalSource owner = this.owner;
        Exception exception = (Exception) obj;
        ConfigWrapper config = owner.config;
        ErrorReporter.forContext(config.context, config.versionInfo).report(exception, "TrustlessTokenSignal");
        return null;
    }
}
