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
