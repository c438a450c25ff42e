package se.sollenia.savings.overview.mvp

import app.savings.FinancialMarketUrls
import app.savings.SavingsAccountGroup
import app.savings.SavingsAccounts
import app.savings.model.SavingsResponse
import features.FeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import messages.InlineMessageContent
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.mas.savings.CustodyAccountRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.SavingsRepository
import se.sollenia.lib.domain.savings.SavingsStatusRepository
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent
import support.lazy.LazyRepository
import utils.flavorContext

/**
 * The savings overview's model, with the nine collaborators SettingsViewModelFactory's savings variant hands in:
 * the savings accounts come from the savings state, the connections from the connected providers, the info message
 * from the session's info messages, the recommendations from the personalised content (savings tab) and the market
 * links from the custody details source's savings summary. The status repository, the second lazy repository and the
 * engineering preferences are held as given; no member of the overview reads them. The overview's graph hands in
 * the savings accounts at other banks too.
 */
class SavingsOverviewModelImpl @JvmOverloads constructor(
    private val savingsRepository: SavingsRepository,
    private val refreshSavingsAccountsUseCase: RefreshSavingsAccountsUseCase,
    private val savingsStatusRepository: SavingsStatusRepository?,
    private val featureFlags: FeatureFlags,
    private val accountDetailsRepository: CustodyAccountRepository,
    private val getConnectedProvidersUseCase: GetConnectedProvidersUseCase,
    private val personalisedContentRepository: LazyRepository<*>,
    private val lazyRepository2: LazyRepository<*>?,
    private val engineeringPreferences: EngineeringPreferences?,
    private val getExternalSavings: GetExternalSavingsUseCase? = null,
) : SavingsOverviewModel {

    private val recommendations = MutableStateFlow<PersonalisedContent?>(null)

    override fun observeRecommendations(): StateFlow<PersonalisedContent?> = recommendations

    /** Has the savings accounts fetched again; they arrive through the observed savings state. */
    override fun refresh() {
        refreshSavingsAccountsUseCase()
    }

    /**
     * Each savings state joined with whether any provider is connected (false until the providers answer), the
     * savings accounts at other banks last.
     */
    override fun observeOverviewItems(): Flow<SavingsResponse> = combine(
        savingsRepository.repository.getSavingsAccountsState(),
        getConnectedProvidersUseCase(false, false).map { (it as? Result.Success)?.data.orEmpty().isNotEmpty() },
        getExternalSavings?.invoke(false)?.map { (it as? Result.Success)?.data.orEmpty() } ?: flowOf(emptyList()),
    ) { state, hasConnectedProviders, external ->
        SavingsResponse(state.map { it.groups() + SavingsAccountGroup(external) }, hasConnectedProviders)
    }

    /** The session's savings info message; the savings accounts (unless loaded) and the savings tab's recommendations are fetched alongside. */
    override suspend fun fetchAccounts(): InlineMessageContent? {
        savingsRepository.repository.getSavingsAccounts(false)
        fetchRecommendations()
        return featureFlags.getInfoMessages()?.savingsMessage
    }

    /** Empty while no savings group holds an account (nothing loaded counts as empty). */
    override fun isOverviewEmpty(): Boolean =
        (savingsRepository.repository.getSavingsAccountsState().value as? Result.Success)?.data?.groups().orEmpty()
            .all { it.accounts.isEmpty() }

    override suspend fun fetchSummary(): Result<FinancialMarketUrls> =
        accountDetailsRepository.getSavingsSummary()

    private suspend fun fetchRecommendations() {
        val flavor = flavorContext() ?: return
        recommendations.value = (personalisedContentRepository.get() as PersonalisedContentRepository).fetchContent(
            PersonalisedContentContext(flavor = flavor, tabContext = PersonalisedContentTabContext.SAVINGS, isEmptyState = false)
        )
    }

    /** The ISK accounts with connections first, then each savings group, as the overview lists them. */
    private fun SavingsAccounts.groups(): List<SavingsAccountGroup> =
        listOf(SavingsAccountGroup(iskConnectedAccounts)) + savingsGroups.map { SavingsAccountGroup(it.accounts) }
}
