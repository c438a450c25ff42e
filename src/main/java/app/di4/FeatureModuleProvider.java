package app.di4;

import app.analytics.AnalyticsTracker;
import app.insights.AccountDetailsRepository;
import app.insights.EInvoiceErrorHandler;
import app.insights.EInvoiceResultHandler;
import app.insights.InsightsRepository;
import app.insights.SimilarTransactionsRepository;
import domainsession.DomainSessionComponent;

/**
 * Every method builds a new instance on each call, around an AnalyticsTracker read afresh from
 * appComponent.dependencies. Nothing is cached, so callers that need one shared instance must keep
 * it themselves.
 */
public final class FeatureModuleProvider implements DomainSessionComponent {

    public final AppComponent appComponent;

    public FeatureModuleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public EInvoiceResultHandler eInvoiceResultHandler() {
        // The tracker passes through i_2.k before use, the same step AppComponent's providers
        // apply.
        AnalyticsTracker tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.i_2.k(tracker);
        return new EInvoiceResultHandler(tracker);
    }

    @Override
    public SimilarTransactionsRepository similarTransactionsRepository() {
        AnalyticsTracker tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.i_2.k(tracker);
        return new SimilarTransactionsRepository(tracker);
    }

    @Override
    public EInvoiceErrorHandler eInvoiceErrorHandler() {
        AnalyticsTracker tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.i_2.k(tracker);
        return new EInvoiceErrorHandler(tracker);
    }

    @Override
    public AccountDetailsRepository accountDetailsRepository() {
        AnalyticsTracker tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.i_2.k(tracker);
        return new AccountDetailsRepository(tracker);
    }

    @Override
    public InsightsRepository insightsRepository() {
        AnalyticsTracker tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.i_2.k(tracker);
        return new InsightsRepository(tracker);
    }
}
