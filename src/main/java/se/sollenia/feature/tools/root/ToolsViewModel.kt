/*
 * Builds the tools rows in a fixed order and exposes them through a single StateFlow, together
 * with a loading flag and a queue of one-shot events. When logged in, init starts
 * itemRepository.fetchLatest and, if dap is enabled, the notifications fetch. It then combines the
 * item stream with the agreements count into result and rebuilds the list on each emission. Every
 * row title reads application, so loadTools fails if it runs before that is set.
 */
package se.sollenia.feature.tools.root

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bankid.BankIdState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.OtpResult
import result.dataOrNull
import se.sollenia.bankidandsecurity.repository.ItemRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.ungdom.R

/**
 * The tools screen's list. Logged out, the account tools show locked (the screen asks for a login
 * first); logged in, the BankID page's state and the pending agreements are fetched and the list
 * follows them. A tool click, the demo row's click and its two-finger hold are queued as
 * [ToolsEvent]s until the screen reports them processed.
 */
class ToolsViewModel(
    private val itemRepository: ItemRepository,
    private val navigationRepository: NavigationRepository,
    private val engineeringPreferences: EngineeringPreferences,
    private val config: ToolsViewModelConfig,
    private val accountDetailsRepository: AccountDetailsRepository,
) : ViewModel() {

    /**
     * Takes only the config; the factory supplies the repositories.
     */
    fun interface Factory {
        fun create(config: ToolsViewModelConfig): ToolsViewModel
    }

    /** The titles' source; ToolsViewModelFactory sets it from the creation extras. */
    lateinit var application: Application

    /**
     * Both parts start Idle, so before the first combined emission a logged-in list reports
     * loading and has no agreements counter.
     */
    private var result = ToolsResult(OtpResult.Idle, OtpResult.Idle)

    /**
     * Starts with no rows, no loading and no events; no rows appear until loadTools runs.
     */
    private val state = MutableStateFlow(ToolsUiState(emptyList(), false, emptyList()))
    val viewState: StateFlow<ToolsUiState> = state.asStateFlow()

    init {
        if (config.loggedIn) {
            // Posted, so it runs after the factory has handed over the application.
            viewModelScope.launch(Dispatchers.Main) {
                // Child launches let both fetches run alongside the collection below instead of
                // holding it up.
                launch { itemRepository.fetchLatest() }
                if (config.dapEnabled) launch { navigationRepository.fetchNotifications() }
                // combine emits only after both flows have emitted once, then on every change of
                // either; the collection lasts as long as viewModelScope.
                itemRepository.observeAll().combine(navigationRepository.getCountFlow(), ::ToolsResult).collect {
                    result = it
                    loadTools()
                }
            }
        }
    }

    fun loadTools() {
        val bankId = result.bankIdState
        // Loading is true only while logged in and the BankID state has no outcome yet. For
        // example, Loading gives true, and a logged-out session always gives false.
        val loading = config.loggedIn && (bankId is OtpResult.Idle || bankId is OtpResult.Initial || bankId is OtpResult.Loading)
        // update keeps the queued events; only the rows and the loading flag change.
        state.update { it.copy(toolsItems = tools(bankId), isToolsLoading = loading) }
    }

    fun onEvent(event: ToolsUiEvent) {
        when (event) {
            is ToolsUiEvent.DisplayProgressBar -> state.update { it.copy(isToolsLoading = event.showProgressBar) }
            is ToolsUiEvent.UserClickedToolItem -> queue(ToolsEvent.HandleToolClicked(event.toolItemConfig))
            // Retry and info map to ScreenOpened and ScreenClosed, which is how the adapter
            // reports the demo row's click and hold.
            ToolsUiEvent.RetryClicked -> queue(ToolsEvent.ScreenOpened)
            ToolsUiEvent.InfoClicked -> queue(ToolsEvent.ScreenClosed)
            is ToolsUiEvent.EventProcessed -> state.update { s -> s.copy(events = s.events.filterNot { it.id == event.eventId }) }
        }
    }

    /**
     * Appends to the queue, so events keep their order and two of the same kind can be queued at
     * once; each one is removed only through its own id.
     */
    private fun queue(event: ToolsEvent) = state.update { it.copy(events = it.events + event) }

    /**
     * listOfNotNull drops the BankID and release notes rows when their condition fails; all other
     * rows always appear, in this order.
     */
    private fun tools(bankId: OtpResult<BankIdState>): List<ToolItem> {
        val locked = !config.loggedIn
        // A counter appears only when the count has loaded, the dap notification flag is on and
        // the count is above zero. For example, Success(3) gives 3, while Success(0) or a count
        // not yet loaded gives no counter.
        val agreements = (result.pendingAgreementsCount as? OtpResult.Success)?.data
            ?.takeIf { config.dapNotificationEnabled && it > 0 }
        return listOfNotNull(
            ToolItem.Tool(ToolItemConfig.MapGoogle, title(R.string.retail_locations_title), R.drawable.ic_branch_office),
            ToolItem.Tool(ToolItemConfig.ImportantDates, title(R.string.tools_important_dates_title), R.drawable.ic_notification_important_dates),
            ToolItem.Tool(ToolItemConfig.BankingOffers, title(R.string.tools_quotation_title), R.drawable.ic_loan),
            ToolItem.Tool(ToolItemConfig.CurrencyConverter, title(R.string.tools_currency_converter_title), R.drawable.ic_account),
            ToolItem.Tool(ToolItemConfig.AutomaticSaving, title(R.string.tools_savings_target_title), R.drawable.ic_oneliner_savings_goals),
            ToolItem.Locked(ToolItemConfig.Account.AggregationManageProviders, title(R.string.manage_providers_toolbar_title), R.drawable.ic_account, locked),
            ToolItem.Locked(ToolItemConfig.Account.ImproveCategorization, title(R.string.tools_improve_categorization_title), R.drawable.ic_tink_category_uncategorized, locked),
            ToolItem.Locked(ToolItemConfig.Account.ConnectEInvoice, title(R.string.tools_connect_einvoice_details_title), R.drawable.ic_notification_e_invoice, locked),
            ToolItem.Locked(ToolItemConfig.Account.SebId, title(R.string.tools_sebid_title), R.drawable.ic_card, locked),
            // Logged in, the BankID row stands once its page's address has come, and stays with the last one after a refused refresh.
            if (locked || bankId.dataOrNull() != null) {
                // Logged out, this row always appears, locked, whatever the BankID state.
                ToolItem.Locked(ToolItemConfig.Account.BankIdSecurity, title(R.string.tools_bankid_and_security_title), R.drawable.ic_bankid, locked)
            } else null,
            ToolItem.Tool(ToolItemConfig.Settings, title(R.string.settings_title), R.drawable.ic_menu_dots),
            ToolItem.Tool(ToolItemConfig.LegalAndSecurity, title(R.string.settings_legal_title), R.drawable.ic_info_button, counter = agreements),
            if (config.hasReleaseNotes) {
                ToolItem.Tool(ToolItemConfig.ReleaseNotesAlert, title(R.string.tools_release_notes_title), R.drawable.ic_info_blue_outlined)
            } else null,
            ToolItem.Tool(ToolItemConfig.CopyrightNotice, title(R.string.tools_copyright_title), R.drawable.ic_info_button),
            ToolItem.Demo(ToolItemConfig.Pep, title(R.string.demo_mode), R.drawable.ic_dialog_header_demo),
        )
    }

    /**
     * Throws if application is still unset, so loadTools called before the factory sets it fails
     * here.
     */
    private fun title(id: Int): String = application.getString(id)
}
