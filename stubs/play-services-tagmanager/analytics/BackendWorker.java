package analytics;

/** The backend's worker part; it logs on the backend's behalf. */
public final class BackendWorker extends InitializableContext {
    public BackendWorker(ContextConfig contextConfig) {
        super(contextConfig);
    }

    @Override public final void onInit() {
    }
}
