// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/Runtime.java names; only the members its callers use, written from them.
package analytics;

/** Holds the settings value the script reads through OwnerFunction. */
public final class SettingsProvider {
    public Object value;
}
