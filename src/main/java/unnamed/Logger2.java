/*
 * Every log call funnels through one lazily made instance whose synchronized write sends the line
 * to logcat and, when file logging is configured, appends a timestamped copy to a file kept open
 * between calls. The level helpers differ only in the Android priority they pass, and println
 * first folds an optional throwable's stack trace into the message. reset and flush use the same
 * open writer under the same lock as write.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app log: each line goes to logcat while consoleLogging is on, and is appended to the file
 * logDir/logName while fileLogging is on.
 */
public class Logger2 {
    /**
     * logDir and logName must both be set and fileLogging turned on before any file line is
     * written; a new name only takes effect after reset closes the open writer.
     */
    public static String logDir;
    public static String logName;
    public static boolean fileLogging;
    public static boolean consoleLogging = true;

    private static Logger2 instance;
    private Writer writer;

    public static synchronized Logger2 getInstance() {
        if (instance == null) {
            instance = new Logger2();
        }
        return instance;
    }

    /** Closes the log file; the next line opens logDir/logName again. */
    public synchronized void reset() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    /**
     * Priority indexes the level letters below, so it must be between 0 and 7.
     */
    synchronized void write(int priority, String tag, String msg) {
        if (consoleLogging) {
            Log.println(priority, String.valueOf(tag), String.valueOf(msg));
        }
        if (!fileLogging || logDir == null || logName == null) {
            return;
        }
        try {
            // The directory is created if missing and the file opened in append mode, so lines
            // from earlier runs stay.
            if (writer == null) {
                File dir = new File(logDir);
                dir.mkdirs();
                writer = new FileWriter(new File(dir, logName), true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + "??VDIWEA".charAt(priority) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("Logger2", "log file " + logName + ": " + e);
            reset();
        }
    }

    static void println(int priority, String tag, String msg, Throwable throwable) {
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            msg = msg + "\n" + trace;
        }
        getInstance().write(priority, tag, msg);
    }

    /**
     * Locks the instance as write and reset do, so it never flushes a writer that is being closed;
     * before the first file line there is nothing to flush.
     */
    public static void flush() {
        Logger2 logger = getInstance();
        synchronized (logger) {
            if (logger.writer != null) {
                try {
                    logger.writer.flush();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void log(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void logEvent(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        println(Log.ERROR, tag, msg, throwable);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        println(Log.ERROR, tag, msg, throwable);
    }
}
