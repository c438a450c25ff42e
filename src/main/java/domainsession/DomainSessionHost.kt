package domainsession

import app.insights.InsightsRepository
import component.TinkComponent
import usecase.GetRoleUseCase
import usecase.GetSessionStateUseCase
import usecase.GetSessionUseCase
import usecase.TriggerLogoutUseCase

/** The application as it hands out its notification component and the session's domain component. */
interface DomainSessionHost {
    val componentNotification: TinkComponent

    fun provideDomainSessionComponent(): DomainSessionComponent
}

/** The session's use cases; FeatureModuleProvider builds each anew on each call. */
interface DomainSessionComponent {
    fun getSessionStateUseCase(): GetSessionStateUseCase

    fun getRoleUseCase(): GetRoleUseCase

    fun triggerLogoutUseCase(): TriggerLogoutUseCase

    fun getSessionUseCase(): GetSessionUseCase

    fun insightsRepository(): InsightsRepository
}
