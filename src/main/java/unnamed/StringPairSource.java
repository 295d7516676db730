package unnamed;

/**
 * An object containing a pair of strings.
 */
public abstract class StringPairSource {
    /**
     * Subclasses supply both strings; this class places no rules on them.
     */
    public abstract String getFirst();

    public abstract String getSecond();
}
