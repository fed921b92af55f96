// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

/** Whether the campaign tracking receiver is registered, exported and enabled, once checked; null before. */
public final class CampaignReceiverCache {
    public static Boolean enabled;
}
