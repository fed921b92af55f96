// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java names; only the members its callers use, written from them.
package analytics;

/** The container preview state; in preview mode 2 every stored hit is sent at once. */
public final class PreviewManager {
    private static PreviewManager instance;
    public volatile int previewMode;

    public static synchronized PreviewManager getInstance() {
        if (instance == null) {
            instance = new PreviewManager();
        }
        return instance;
    }
}
