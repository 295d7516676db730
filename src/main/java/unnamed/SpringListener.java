package unnamed;

/** Told about a Spring's motion, on the frames its SpringSystem runs. */
public interface SpringListener {
    /** The spring left rest and starts moving. */
    void onSpringActivate(Spring spring);

    /** The spring's position changed. */
    void onSpringUpdate(Spring spring);

    /** The spring came to rest at its end value. */
    void onSpringAtRest(Spring spring);

    /** The spring was given a new end value. */
    void onSpringEndStateChange(Spring spring);
}
