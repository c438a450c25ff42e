/*
 * A single provider class that serves two bindings. The variant, fixed at construction, chooses
 * which model get builds from the shared CustomerServiceService provider, and each get call
 * creates a new instance.
 */
package se.sollenia.support.customerservice.search.mvp;

import se.sollenia.network.api.customerservice.CustomerServiceService;
import se.sollenia.support.customerservice.overview.mvp.GuidesOverviewModel;

public final class GuideSearchModelProvider implements app.di2.ScopedProvider {
    public final int variant;
    public final inject.Provider serviceProvider;

    public GuideSearchModelProvider(inject.Provider serviceProvider, int variant) {
        this.variant = variant;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        int i = this.variant;
        inject.Provider provider = this.serviceProvider;
        // Variant 0 yields a CustomerServiceGuideRepository. Any other value, 1 or -1 for example,
        // falls to the default branch and yields a GuidesOverviewModel.
        switch (i) {
            case 0:
                return new CustomerServiceGuideRepository((CustomerServiceService) provider.get());
            default:
                return new GuidesOverviewModel((CustomerServiceService) provider.get());
        }
    }
}
