// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/DefaultAssetLoadTask.java names; only the members its callers use, written from them.
package analytics;

/** Told the outcome of loading an asset file. */
public interface AssetLoadCallback {
    void onSuccess(String data);

    void onFailure(int source, int reason);
}
