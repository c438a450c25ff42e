package app.di4;

import analytics.SessionSource;
import app.insights.InsightsRepository;
import usecase.GetRoleUseCase;
import usecase.GetSessionStateUseCase;
import usecase.GetSessionUseCase;
import usecase.TriggerLogoutUseCase;
import domainsession.DomainSessionComponent;

/**
 * Every method builds a new instance on each call, around the session source read afresh from
 * appComponent.dependencies. Nothing is cached, so callers that need one shared instance must keep
 * it themselves.
 */
public final class FeatureModuleProvider implements DomainSessionComponent {

    public final AppComponent appComponent;

    public FeatureModuleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public GetSessionStateUseCase getSessionStateUseCase() {
        // The tracker passes through AppHelpers.checkNotNullFromProvides before use, the same step AppComponent's providers
        // apply.
        SessionSource tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(tracker);
        return new GetSessionStateUseCase(tracker);
    }

    @Override
    public GetRoleUseCase getRoleUseCase() {
        SessionSource tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(tracker);
        return new GetRoleUseCase(tracker);
    }

    @Override
    public TriggerLogoutUseCase triggerLogoutUseCase() {
        SessionSource tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(tracker);
        return new TriggerLogoutUseCase(tracker);
    }

    @Override
    public GetSessionUseCase getSessionUseCase() {
        SessionSource tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(tracker);
        return new GetSessionUseCase(tracker);
    }

    @Override
    public InsightsRepository insightsRepository() {
        SessionSource tracker = appComponent.dependencies.getAnalyticsTracker();
        kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(tracker);
        return new InsightsRepository(tracker);
    }
}
