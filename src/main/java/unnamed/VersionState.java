package unnamed;

/**
 * Version facts of this start, set by EmptyActivity: the app's version code, whether the version
 * changed since the last start, and whether an update must be taken (no "later" in the prompt).
 */
public class VersionState {
    public static boolean versionUpdate;
    public static int versionCode;
    public static boolean forceUpdate;
}
