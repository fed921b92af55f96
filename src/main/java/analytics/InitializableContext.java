/*
 * Tracks whether setup has run: init() calls the subclass's onInit() and sets the flag only
 * afterwards, so checkInitialized() still throws if onInit() threw.
 */
package analytics;

public abstract class InitializableContext extends Runtime {

    public boolean initialized;

    public InitializableContext(final ContextConfig contextConfig) {
        super(contextConfig);
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract void onInit();

    public final void init() {
        this.onInit();
        this.initialized = true;
    }
}
