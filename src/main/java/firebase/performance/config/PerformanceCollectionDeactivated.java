/*
 * Names the configuration key firebase_performance_collection_deactivated through j(), building
 * the base class with 12.
 */
package firebase.performance.config;

public final class PerformanceCollectionDeactivated extends n.e_2 {
    public static PerformanceCollectionDeactivated instance;

    public PerformanceCollectionDeactivated() {
        super(12);
    }

    @Override
    public String j() {
        return "firebase_performance_collection_deactivated";
    }
}
