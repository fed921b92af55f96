package app.perf;

import app.core.AppContainer;

import app.perf.monitor.AppStateMonitor;
import app.perf.util.PerfLogger;

/**
 * PerfInitializer adds this to the app state monitor's listeners.
 */
public final class ConfigInitListener
implements AppStateMonitor.ForegroundListener {
    @Override public final void onForeground() {
        // Reads the logger and resolves the service so that both get initialized.
        PerfLogger logger = PerfService.logger;
        PerfService service = AppContainer.getInstance().get(PerfService.class);
    }
}
