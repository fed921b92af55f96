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
