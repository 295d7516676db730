package unnamed;

/**
 * App-wide run state.
 */
public class AppStatus {

    public static class Flags {
        /** Cleared each time a screen is created. */
        public static boolean interrupted;
    }
}
