package analytics;

public interface StatusCallback {
    void onResult(StatusResult result);
}
