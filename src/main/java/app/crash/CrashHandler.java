/*
 * Records the time of each uncaught exception under "latest_crash" in the app's default shared
 * preferences, then hands the exception to whichever handler was given at construction.
 */
package app.crash;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import de.dorvonor.oneplatform.App;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final App app;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(App app, Thread.UncaughtExceptionHandler previousHandler) {
        this.app = app;
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // remember when the app last crashed, then hand over to the previous handler
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        editor.putLong("latest_crash", System.currentTimeMillis());
        // commit writes to storage synchronously, so the timestamp is saved before the exception
        // is handed on.
        editor.commit();
        editor.apply();

        // With no previous handler, the exception is only recorded.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, e);
        }
    }
}
