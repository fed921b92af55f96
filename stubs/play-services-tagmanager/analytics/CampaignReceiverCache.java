package analytics;

/** Whether the campaign tracking receiver is registered, exported and enabled, once checked; null before. */
public final class CampaignReceiverCache {
    public static Boolean enabled;
}
