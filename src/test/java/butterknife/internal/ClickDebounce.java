package butterknife.internal;

/**
 * ButterKnife ignores a click until the main looper has run its re-enable post; that flag is static, and Robolectric
 * drops the post when a test ends, so a test that clicks after another test's last click first re-enables clicks.
 */
public final class ClickDebounce {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
