package app.perf.util;

import android.util.Log;

import java.util.Locale;

/**
 * Logging wrapper that writes everything under one tag. Every method does nothing unless
 * debugEnabled is true, and it starts false.
 */
public final class PerfLogger {

    private static final String TAG = "FirebasePerformance";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built logger.
     */
    public static volatile PerfLogger instance;
    public boolean debugEnabled = false;

    public final DateConverter utils;

    public void debug(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * @param args   Arguments referenced by the format specifiers in the format
     *               string.  If there are more arguments than format specifiers, the
     *               extra arguments are ignored.
     */
    public void debugFormatted(String format, Object... args) {
        if (debugEnabled) {
            // Formatting runs only when debug output is on, so disabled calls skip its cost.
            // Locale.ENGLISH keeps numbers the same on every device locale.
            String log = String.format(Locale.ENGLISH, format, args);
            Log.d(TAG, log);
        }
    }

    /**
     * @param args   Arguments referenced by the format specifiers in the format
     *               string.  If there are more arguments than format specifiers, the
     *               extra arguments are ignored.
     */
    public void warnFormatted(String format, Object... args) {
        if (debugEnabled) {
            String log = String.format(Locale.ENGLISH, format, args);
            Log.w(TAG, log);
        }

    }

    public void warn(String message) {
        if (debugEnabled) {
            Log.w(TAG, message);
        }
    }

    /**
     * @param args   Arguments referenced by the format specifiers in the format
     *               string.  If there are more arguments than format specifiers, the
     *               extra arguments are ignored.
     */
    public void errorFormatted(String format, Object... args) {
        if (debugEnabled) {
            String log = String.format(Locale.ENGLISH, format, args);
            Log.e(TAG, log);
        }

    }

    /**
     * @param args   Arguments referenced by the format specifiers in the format
     *               string.  If there are more arguments than format specifiers, the
     *               extra arguments are ignored.
     */
    public void infoFormatted(String format, Object... args) {
        if (debugEnabled) {
            String log = String.format(Locale.ENGLISH, format, args);
            Log.i(TAG, log);
        }

    }

    public PerfLogger() {
        DateConverter converter;
        // Locking on DateConverter.class lets concurrent constructors share one
        // DateConverter.instance instead of each creating their own.
        synchronized (DateConverter.class) {
            if (DateConverter.instance == null) {
                DateConverter.instance = new DateConverter();
            }
            converter = DateConverter.instance;
        }
        utils = converter;
    }

    public static PerfLogger getInstance() {
        // The unlocked check skips locking once the logger exists. The check inside the lock stops
        // two racing threads from creating two loggers.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }
}
