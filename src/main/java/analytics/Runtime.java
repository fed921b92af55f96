/*
 * Wraps one target object and exposes it through several interfaces and accessors. Each of these
 * casts target to the type it needs, such as ContextConfig, Interpreter or a report file store, so
 * an instance supports only the methods that match what it was built with, and other calls fail
 * with ClassCastException. It also formats log lines and, for warning and error levels, copies
 * them into a size-capped in-memory log sink.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.common.internal.Preconditions;

public class Runtime implements Continuation, uc.ObjectSource, zc.ObjectConsumer, vm.ObjectProvider {

    /**
     * Set once by a constructor; its runtime type decides which methods work.
     */
    public final Object target;

    public Runtime(final Object obj) {
        this.target = obj;
    }

    /**
     * Rejects a null config up front, whereas the Object constructor accepts any value.
     */
    public Runtime(final ContextConfig contextConfig) {
        Preconditions.checkNotNull(contextConfig);
        this.target = contextConfig;
    }

    /**
     * Null becomes the empty string, which formatLog treats as a missing part.
     */
    public static String stringOf(final Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Boolean) {
            return obj == Boolean.TRUE ? "true" : "false";
        } else if (obj instanceof Throwable) {
            return ((Throwable) obj).toString();
        } else {
            return obj.toString();
        }
    }
    
    /**
     * Joins the non-empty parts as "message: a, b, c" and drops the separators of missing parts;
     * message "m", arg1 "a", arg2 null and arg3 "c" give "m: a, c", and arg3 "c" alone gives just
     * "c".
     */
    public static String formatLog(final String message, final Object arg1, final Object arg2, final Serializable arg3) {
        final String text1 = stringOf(arg1);
        final String text2 = stringOf(arg2);
        final String text3 = stringOf(arg3);
        final StringBuilder sb = new StringBuilder();
        String separator = "";
        if (!TextUtils.isEmpty(message)) {
            sb.append(message);
            separator = ": ";
        }
        String lastSeparator = ", ";
        if (!TextUtils.isEmpty(text1)) {
            sb.append(separator);
            sb.append(text1);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(text2)) {
            sb.append(separator);
            sb.append(text2);
        } else {
            // With arg2 empty, arg3 takes whatever separator is pending, so message "m" with only
            // arg3 "c" gives "m: c".
            lastSeparator = separator;
        }
        if (!TextUtils.isEmpty(text3)) {
            sb.append(lastSeparator);
            sb.append(text3);
        }
        return sb.toString();
    }

    /**
     * Deletes each stored file whose name is not in the list and whose recorded version differs
     * from the current one; listed files are kept whatever their version.
     */
    @Override public final void deleteUnlisted(final Object obj) {
        final pc.ReportFileStore store = (pc.ReportFileStore) this.target;
        final List list = (List) obj;
        final int version = store.settings.currentVersion();
        for (final File file : (ArrayList<File>) store.listFiles()) {
            if (!list.contains(file.getName()) && pc.ReportFileStore.readVersion(file, true) != version) {
                pc.ReportFileStore.delete(file);
            }
        }
    }

    /**
     * Prints to the Android log when Log.isLoggable allows the level for the tag. At level 5 and
     * above, and only when a writer is configured, it also builds a prefixed line for the log
     * sink.
     */
    public final void log(final int level, final String message, final Object arg1, final Object arg2, final Serializable arg3) {
        final ContextConfig config = (ContextConfig) this.target;
        LogSink sink = null;
        Runtime writer = null;
        if (config != null) {
            writer = config.writer;
        }
        if (writer != null) {
            String tag;
            if (Log.isLoggable(tag = (String) Constants.tag.getValue(), level)) {
                Log.println(level, tag, formatLog(message, arg1, arg2, arg3));
            }
            if (level >= 5) {
                // Locking on the writer serializes building lines and appending them to the sink
                // across threads.
                synchronized (writer) {
                    Preconditions.checkNotNull(message);
                    char c;
                    if (writer.getPolicy().isActive()) {
                        writer.getPolicy();
                        c = 'C';
                    }
                    else {
                        writer.getPolicy();
                        c = 'c';
                    }
                    // Header: level code from the table, policy marker, build info
                    String line = "3" + "01VDIWEA?".charAt(level) + c + Constants.VERSION + ":"
                            + formatLog(message, LogWriter.sanitize(arg1), LogWriter.sanitize(arg2), LogWriter.sanitize(arg3));
                    // Lines are cut to 1024 characters rather than rejected.
                    if (line.length() > 1024) {
                        line = line.substring(0, 1024);
                    }
                    final LogSink logSink = ((ContextConfig) writer.target).logSink;
                    // A sink that exists but is not yet initialized drops the line without any
                    // error.
                    if (logSink != null && logSink.initialized) {
                        sink = logSink;
                    }
                    if (sink != null) {
                        sink.messages.add(line);
                    }
                }
            }
        }
        else {
            String tag;
            if (Log.isLoggable(tag = (String) Constants.tag.getValue(), level)) {
                Log.println(level, tag, formatLog(message, arg1, arg2, arg3));
            }
        }
    }

    /**
     * Ignores the completed task and returns an already-finished task that holds a new ArrayList
     * copy of the target collection.
     */
    @Override public final Object then(final Task instance) {
        ArrayList list = new ArrayList<>();
        list.addAll((Collection) this.target);
        return Tasks.forResult(list);
    }

    /**
     * The target must itself be an ObjectSource whose result is a report file store, which is
     * wrapped before being returned.
     */
    @Override public final Object getSettingsWrapper() {
        final pc.ReportFileStore store = (pc.ReportFileStore) ((uc.ObjectSource) this.target).getSettingsWrapper();
        return new pc.ReportFileStoreWrapper(store);
    }

    public final Context getContext() {
        return ((ContextConfig)this.target).context;
    }

    public final TaskHost getTaskHost() {
        final TaskHost taskHost = ((ContextConfig) this.target).taskHost;
        Preconditions.checkNotNull(taskHost);
        return taskHost;
    }

    /**
     * Throws if the provider module has no service source, so callers never receive null.
     */
    @Override public final Object get() {
        final ue.Source<v8.Service> source = ((ef.ProviderModule) this.target).serviceSource;
        Preconditions.checkNotNull(source);
        return source;
    }

    /**
     * The prefs, writer and log sink are each passed to ContextConfig.ensureInitialized before
     * being returned.
     */
    public final Prefs getPrefs() {
        final ContextConfig contextConfig = (ContextConfig) this.target;
        ContextConfig.ensureInitialized(contextConfig.prefs);
        return contextConfig.prefs;
    }

    /**
     * Only settings_version 3 gets the V3 parser; any other version logs an error and falls back
     * to default values, and getInt throws JSONException when the field is missing or not an
     * integer.
     */
    public final je.SettingsData parseSettings(final JSONObject data) throws JSONException {
        final int version = data.getInt("settings_version");
        je.SettingsParser parser;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            parser = new je.DefaultSettingsParser();
        }
        else {
            parser = new je.SettingsV3Parser();
        }
        return parser.parse((com.google.android.gms.internal.measurement.l5_2)this.target, data);
    }

    public final SettingsProvider getSettingsProvider() {
        return ((Interpreter)this.target).settingsProvider;
    }

    public final ElapsedTimer getTimer() {
        return ((ContextConfig)this.target).timer;
    }

    public final AnalyticsBackend getBackend() {
        return ((ContextConfig) this.target).backend;
    }

    public final Policy getPolicy() {
        return ((ContextConfig) this.target).policy;
    }

    public final LogWriter getWriter() {
        final ContextConfig contextConfig = (ContextConfig) this.target;
        ContextConfig.ensureInitialized(contextConfig.writer);
        return contextConfig.writer;
    }

    public final LogSink getLogSink() {
        final ContextConfig contextConfig = (ContextConfig) this.target;
        ContextConfig.ensureInitialized(contextConfig.logSink);
        return contextConfig.logSink;
    }

    /**
     * These helpers use Android log levels 2 (verbose), 3 (debug), 5 (warning) and 6 (error), so
     * only the warning and error variants reach the log sink.
     */
    public final void logVerboseWith(final Object obj, final String s) {
        this.log(2, s, obj, null, null);
    }

    public final void logWarningWith(final Object obj, final String s) {
        this.log(5, s, obj, null, null);
    }

    public final void logErrorWith(final Object obj, final String s) {
        this.log(6, s, obj, null, null);
    }

    public final void logVerbose(final String s) {
        this.log(2, s, null, null, null);
    }

    public final void logWarningWithCause(final Object obj, final Serializable s, final String s2) {
        this.log(5, s2, obj, s, null);
    }

    public final void logDebug(final Object obj, final String s) {
        this.log(3, s, obj, null, null);
    }

    public final void logError(final String s) {
        this.log(6, s, null, null, null);
    }

    public final void logWarning(final String s) {
        this.log(5, s, null, null, null);
    }
}
