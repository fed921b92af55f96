// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/Runtime.java names; only the members its callers use, written from them.
package analytics;

/** The analytics preferences part of a ContextConfig. */
public final class Prefs extends InitializableContext {
    public Prefs(ContextConfig contextConfig) {
        super(contextConfig);
    }

    @Override public final void onInit() {
    }
}
