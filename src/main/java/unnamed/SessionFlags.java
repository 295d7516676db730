package unnamed;

/** Flags that live as long as the process: things done once per app session. */
public final class SessionFlags {
    /** The editor-mode event of the result page has been logged in this process. */
    public static boolean editEventLogged;

    private SessionFlags() {
    }
}
