/*
 * Sets up performance monitoring in a fixed order. It records the process flag and context in the
 * ConfigManager singleton, hooks the AppStateMonitor singleton into activity lifecycle callbacks
 * once, and adds a ConfigInitListener to it. When options are present, it also gets or creates the
 * single AppStartTrace, attaches it to the application lifecycle once, and runs its
 * AppStartTrace.b_2 task on the supplied executor. Gauge collection on the SessionManager starts
 * last, with or without options.
 */
package app.perf;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.e0_2;

import app.core.AppContainer;
import app.core.ComponentOptions;

import app.perf.monitor.AppStateMonitor;
import app.perf.platform.ProcessUtils;
import app.perf.transport.TraceRegistry;
import app.perf.util.Clock;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import firebase.performance.config.ConfigManager;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PerfInitializer {
    public PerfInitializer(
        AppContainer container, ComponentOptions options, Executor executor
    ) {
        container.ensureValid();
        Context applicationContext = container.applicationContext;
        ConfigManager instance = ConfigManager.getInstance();

        boolean isMainProcess = ProcessUtils.isMainProcess(applicationContext);
        ConfigManager.processInfo.mainProcess = isMainProcess;
        instance.deviceCache.setContext(applicationContext);

        AppStateMonitor appStateMonitorInstance = AppStateMonitor.getInstance();
        synchronized (appStateMonitorInstance) {
            // The flag is read and set under the monitor's lock, so repeated construction cannot
            // register the callbacks twice. If the context is not an Application, the flag stays
            // false and a later construction can try again.
            if (appStateMonitorInstance.callbacksRegistered == false) {
                Context ctx = applicationContext.getApplicationContext();
                if (ctx instanceof Application) {
                    Application app = (Application) ctx;
                    app.registerActivityLifecycleCallbacks(
                        appStateMonitorInstance
                    );
                    appStateMonitorInstance.callbacksRegistered = true;
                }
            }
        }
        ConfigInitListener listener = new ConfigInitListener();
        synchronized (appStateMonitorInstance.listeners) {
            appStateMonitorInstance.listeners.add(listener);
        }

        if (options != null) {
            AppStartTrace trace;
            if (AppStartTrace.X != null) {
                trace = AppStartTrace.X;
            } else {
                TraceRegistry registry = TraceRegistry.INSTANCE;
                Clock clock = new Clock();
                // Double-checked locking: the unlocked read skips the lock once the trace exists,
                // and the re-check under the class lock allows only one instance to be created.
                if (AppStartTrace.X == null) {
                    synchronized (AppStartTrace.class) {
                        if (AppStartTrace.X == null) {
                            // The executor keeps no core threads and at most one worker, so its
                            // queued tasks run one at a time, and the thread exits after
                            // AppStartTrace.W + 10 seconds of idle time.
                            AppStartTrace.X = new AppStartTrace(
                                registry,
                                clock,
                                ConfigManager.getInstance(),
                                new ThreadPoolExecutor(
                                    0,
                                    1,
                                    AppStartTrace.W + 10L,
                                    TimeUnit.SECONDS,
                                    new LinkedBlockingQueue<>()
                                )
                            );
                        }
                    }
                }
                trace = AppStartTrace.X;
            }

            synchronized (trace) {
                boolean registered = trace.a;
                // trace.a is set only after the lifecycle callbacks are added, so e0_2.i.f.a runs
                // again on a later call whenever the context was not an Application.
                if (registered == false) {
                    e0_2.i.f.a(
                        trace
                    );

                    Context appCtx =
                        applicationContext.getApplicationContext();
                    if (appCtx instanceof Application) {
                        Application app = (Application) appCtx;
                        app.registerActivityLifecycleCallbacks(
                            trace
                        );
                        // Once U is true it stays true; otherwise it takes the result of
                        // AppStartTrace.g for the context.
                        trace.U = trace.U
                            || AppStartTrace.g(appCtx);
                        trace.a = true;
                        trace.f = appCtx;
                    }
                }
            }

            executor.execute(
                new AppStartTrace.b_2(
                    trace
                )
            );
        }

        SessionManager instance2 = SessionManager.getInstance();
        instance2.initializeGaugeCollection();
    }
}
