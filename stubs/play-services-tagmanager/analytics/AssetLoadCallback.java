package analytics;

/** Told the outcome of loading an asset file. */
public interface AssetLoadCallback {
    void onSuccess(String data);

    void onFailure(int source, int reason);
}
