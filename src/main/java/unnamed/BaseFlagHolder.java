package unnamed;

/**
 * Abstract base that passes null to its gq3 parent and defines NONE as zero.
 */
public abstract class BaseFlagHolder extends gq3 implements cu3 {
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected BaseFlagHolder() {
        super(null);
    }
}
