// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.util.concurrent.Executor;

/** Dispatches the pending hits once the app's UI is hidden. */
public final class UiLifecycleListener implements ComponentCallbacks2 {
    public final Manager manager;

    public UiLifecycleListener(Manager manager) {
        this.manager = manager;
    }

    @Override public final void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            manager.executor.execute(new TaskRunner(2, this));
        }
    }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override public final void onLowMemory() {
    }

    /** The service the hits go to and the executor that sends them. */
    public static final class Manager {
        public final ServiceHelper serviceHelper;
        public final Executor executor;

        public Manager(ServiceHelper serviceHelper, Executor executor) {
            this.serviceHelper = serviceHelper;
            this.executor = executor;
        }
    }
}
