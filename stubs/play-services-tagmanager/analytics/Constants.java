// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/AnalyticsServiceClient.java, analytics/Runtime.java name; only the members its callers
// use, written from them.
package analytics;

/** The service's settings with their values. */
public final class Constants {
    public static final String VERSION = "1";
    public static final Flag<String> tag = new Flag<>("Analytics");
    public static final Flag<String> endpoint = new Flag<>("http://www.google-analytics.com/collect");
    public static final Flag<String> secureEndpoint = new Flag<>("https://ssl.google-analytics.com/collect");
    /** Milliseconds between dispatches: 30 minutes. */
    public static final Flag<Long> dispatchInterval = new Flag<>(1800000L);

    public static final class Flag<T> {
        private final T value;

        public Flag(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }
}
