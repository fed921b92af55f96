// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/Runtime.java names; only the members its callers use, written from them.
package ef;

import ue.Source;
import v8.Service;

/** Provides the source of the service. */
public final class ProviderModule {
    public final Source<Service> serviceSource;

    public ProviderModule(Source<Service> serviceSource) {
        this.serviceSource = serviceSource;
    }
}
