// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that app/task/AsyncTaskRunnable.java, app/task/MultiTaskRunnable.java
// name; only the members its callers use, written from them.
package measurement;

import android.util.Log;

/** The measurement log, one channel per level. */
public final class Logger2 extends BaseComponent {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level debug = new Level(Log.DEBUG);
    public final Level error = new Level(Log.ERROR);

    public Logger2(Checks app) {
        super(app);
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        /** The message, then the value: "message, value". */
        public final void log(Object value, String message) {
            log(message + ", " + value);
        }

        /** The message, then both values: "message, first, second". */
        public final void logPair(Object first, Object second, String message) {
            log(message + ", " + first + ", " + second);
        }
    }
}
