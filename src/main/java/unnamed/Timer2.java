package unnamed;

/**
 * Times the steps of loading an image: startTime is set when the work begins, and each logged
 * step reports the milliseconds since then.
 */
public class Timer2 {

    private static final Timer2 INSTANCE = new Timer2();

    public long startTime = System.currentTimeMillis();

    public static Timer2 getInstance() {
        return INSTANCE;
    }

    public void logElapsed(String step) {
        Logger2.log("Timer2", step + " took " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public void mark(String step) {
        logElapsed(step);
    }
}
