package analytics;

/** The analytics preferences part of a ContextConfig. */
public final class Prefs extends InitializableContext {
    public Prefs(ContextConfig contextConfig) {
        super(contextConfig);
    }

    @Override public final void onInit() {
    }
}
