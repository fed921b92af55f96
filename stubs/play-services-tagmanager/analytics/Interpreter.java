// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/EngineCustomEvaluator.java, analytics/OwnerFunction.java, analytics/Runtime.java name;
// only the members its callers use, written from them.
package analytics;

public final class Interpreter {
    public CustomEvaluator customEvaluatorProxy;
    public SettingsProvider settingsProvider;
}
