// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java, app/task/MultiTaskRunnable.java name; only the members its callers use,
// written from them.
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * One connection to a named service. connectionState is 0 when idle, 1 while connecting and 2 once
 * connected; FORBIDDEN_COUNT in the preferences counts failed attempts.
 */
public final class ServiceState {
    public final String name;
    public final Object settings;
    public final Params params;
    public final Preferences preferences;
    public final Connector connector;
    public final Executor callbackExecutor;
    public int connectionState;
    public boolean forbidden;

    public ServiceState(String name, Object settings, Params params, Preferences preferences, Connector connector,
                        Executor callbackExecutor) {
        this.name = name;
        this.settings = settings;
        this.params = params;
        this.preferences = preferences;
        this.connector = connector;
        this.callbackExecutor = callbackExecutor;
    }

    public static final class Params {
        public final Context context;

        public Params(Context context) {
            this.context = context;
        }
    }

    public interface Preferences {
        SharedPreferences getSharedPreferences();
    }

    /** Tries the strategies in the given order and reports the outcome to the callback. */
    public interface Connector {
        void start(String name, Object settings, Params params, List<Integer> strategies, StatusCallback callback,
                   Preferences preferences);
    }
}
