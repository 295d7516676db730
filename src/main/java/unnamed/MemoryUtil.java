package unnamed;

/** The app's Java heap, in MB, for the device info of feedback mails. */
public class MemoryUtil {

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory() / 1024 / 1024;
    }

    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory() / 1024 / 1024;
    }

    public static long totalMemory() {
        return getTotalMemory();
    }

    public static long freeMemory() {
        return getFreeMemory();
    }

    /** The device's total RAM in MB. */
    public static long getMemoryMb(android.content.Context context) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        ((android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem / 1024 / 1024;
    }

    /** Logs the heap in use and its total under the given event, as after running out of memory. */
    public static void log(String event) {
        Logger2.log("MemoryUtil", event + ": used=" + (getTotalMemory() - getFreeMemory()) + "MB, total=" + getTotalMemory() + "MB");
    }
}
