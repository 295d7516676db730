package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: writes the crash to the app log, then hands it on to
 * the handler that was installed before (the system's, which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Every start installs a new handler; it takes over the one before the last, so a crash
        // is logged once.
        this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.log("CrashHandler", "Uncaught exception in thread " + thread.getName() + ": "
                + Log.getStackTraceString(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
