/*
 * Shows the user's loans in a list and acts as the view for two presenters: LoansOverviewPresenter
 * supplies loan items and ProvidersUpdateView reports connected aggregation providers. Dagger
 * injection runs in onAttach, both presenters are bound to the lifecycle in onCreate, the list and
 * its adapter are attached in onViewCreated, and every onResume asks the presenter to load loans.
 * Presenter callbacks feed items into the shared LoansAdapter and switch the pull-to-refresh
 * spinner. A providers update is passed to the presenter and followed by another load.
 */
package se.sollenia.loans.overview

import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.BaseFragment
import app.util.DemoMode
import bindings.viewBinding
import com.microsoft.appcenter.analytics.Analytics
import decoration.SpacingItemDecoration
import app.prefs.DemoModePrefs
import base.UpdateNotifier
import dialogs.DialogMessage
import dialogs.showIn
import helpers.engineeringPreferences
import helpers.showDialog
import javax.inject.Inject
import mvp.bindToLifecycle
import navigation.showFragmentAnimated
import se.sollenia.analytics.trackers.AccountCoverageTracker
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.PersonalisedContentActionsAnalytics
import se.sollenia.common.ui.extensions.openInBrowser
import se.sollenia.common.ui.extensions.runOnUiThread
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageDialogFragment
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.util.launchAggregation
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.loans.databinding.FragmentLoansOverviewBinding
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.loans.di.DaggerLoansOverviewComponent
import se.sollenia.loans.di.LoansHostApplication
import se.sollenia.loans.overview.adapters.LoansAdapter
import se.sollenia.loans.overview.mvp.LoansOverviewPresenter
import se.sollenia.loans.overview.mvp.LoansOverviewView
import se.sollenia.loans.shared.LoansWebFragment
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R
import logout.LogoutReason

class LoansOverviewFragment : BaseFragment(R.layout.fragment_loans_overview), LoansOverviewView, ProvidersUpdateViewState {

    private val binding by viewBinding(FragmentLoansOverviewBinding::bind)

    /**
     * The Dagger component fills these in onAttach; reading any of these lateinit fields earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferences: SebPreferences

    @Inject
    lateinit var demoModePreferences: DemoModePrefs

    @Inject
    lateinit var accountDetailsRepository: AccountDetailsRepository

    @Inject
    lateinit var presenter: LoansOverviewPresenter

    @Inject
    lateinit var updatePresenter: ProvidersUpdateView

    /**
     * Both callbacks report to analytics under the loans overview section and pass the card's
     * adapter position as a string.
     */
    private val personalisedContentListener: PersonalisedContentAdapter.PersonalisedContentListener =
        object : PersonalisedContentAdapter.PersonalisedContentListener {
            override fun onCardClicked(item: PersonalisedContentItem) {
                item.content.also {
                    PersonalisedContentActionsAnalytics.trackClick(
                            it.title.orEmpty(),
                            it.description.orEmpty(),
                            PersonalisedContentActionsAnalytics.PromotionPageSection.LoansOverviewSegment,
                            loansAdapter.value.positionOf(item).toString()
                    )
                }
            }

            override fun onCardViewed(item: PersonalisedContentItem) {
                item.content.also {
                    PersonalisedContentActionsAnalytics.trackView(
                            it.title.orEmpty(),
                            it.description.orEmpty(),
                            PersonalisedContentActionsAnalytics.PromotionPageSection.LoansOverviewSegment,
                            loansAdapter.value.positionOf(item).toString()
                    )
                    // External links open in the browser. Other links open in LoansWebFragment,
                    // with the description passed along.
                    if (PersonalisedContentUtils.isExternalLink(it)) {
                        requireContext().openInBrowser(it.link.url)
                    } else {
                        requireActivity().showFragmentAnimated(LoansWebFragment.newInstance(it.link.url), it.description)
                    }
                }
            }
        }

    /**
     * Built lazily on first access in onViewCreated, after onAttach has injected
     * demoModePreferences. The Lazy outlives the view, so a recreated view reattaches the same
     * adapter and its items.
     */
    private val loansAdapter: Lazy<LoansAdapter> = lazy {
        LoansAdapter(LoansOverviewAdapterCallbacks(this@LoansOverviewFragment),
                this@LoansOverviewFragment.personalisedContentListener,
                this@LoansOverviewFragment.demoModePreferences,
                this@LoansOverviewFragment.engineeringPreferences())
    }

    override fun showMigrationSheet(connectedProvider: ConnectedTinkProvider) {
        // Shown in the child fragment manager, so the sheet belongs to this fragment.
        MigrationSheetFragment.show(childFragmentManager, connectedProvider)
    }

    override fun showAggregationNotAllowed() {
        requireActivity().run {
            DialogMessage.newInstance(
                getString(R.string.error_aggregation_with_digipass_not_allowed_title),
                getString(R.string.error_aggregation_with_digipass_not_allowed),
                null
            ).showIn(this, AGGREGATION_DISABLED_TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the list whenever the fragment comes back to the
        // foreground, not just on first display.
        presenter.loadLoans()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            loansList.apply {
                adapter = loansAdapter.value

                // Spacing between rows comes from the margin dimension, converted to whole pixels.
                val spacing = resources.getDimensionPixelSize(R.dimen.margin)
                addItemDecoration(SpacingItemDecoration(spacing))
                layoutManager = LinearLayoutManager(context)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }

            // Pull-to-refresh stays enabled only until the first showLoans call switches it off.
            pullToRefreshLayout.isEnabled = true
        }

        // The same page view goes both to App Center Analytics and to the app's own tracker.
        Analytics.trackEvent("PAGEVIEW", mapOf("page" to "loans-overview-segment"))
        AnalyticsTracker.trackPageView("loans-overview-segment", "Lana", null)
    }

    override fun showDemoModeInfo() {
        DemoMode.showInfo(requireContext())
    }

    override fun showError(e: Exception) {
        // TODO: Anything to do in Loans?
    }

    /**
     * Clears the spinner, replaces the adapter's items and then disables pull-to-refresh, so after
     * a full load the list changes only through a new load from the presenter, such as the one in
     * onResume.
     */
    override fun showLoans(list: List<LoansAdapter.Item>) {
        hideLoadingIndicator()
        loansAdapter.value.setItems(list)
        binding.pullToRefreshLayout.isEnabled = false
    }

    private fun hideLoadingIndicator() {
        // The spinner change runs on the UI thread because views may only be touched there.
        runOnUiThread {
            binding.pullToRefreshLayout.isRefreshing = false
        }
    }

    override fun onInvalidSession() {
        logoutWithReason(LogoutReason("Logged out due to invalid session in LoansOverview", null))
    }

    override fun onProvidersUpdated(providers: List<ConnectedTinkProvider>) {
        // The provider count is only reported when it changes
        if (providers.size != AccountCoverageTracker.lastProviderCount) {
            // AccountCoverageTracker.lastProviderCount is shared state outside this fragment.
            // Example: with the stored count at 2, an update with 3 providers sends the event with
            // "3" and stores 3, and a later update with 3 providers sends nothing.
            AnalyticsTrackers.trackEvent(
                "AGGREGATED_PROVIDERS",
                "aggregation",
                mapOf(Pair("number-of-providers", providers.size.toString()))
            )
            AccountCoverageTracker.lastProviderCount = providers.size
        }
        // The providers are handed over before loadLoans so that the new load sees them.
        presenter.setConnectedProviders(providers)
        presenter.loadLoans()
    }

    override fun showUpdatedLoans(accounts: List<LoansAdapter.Item>) = showLoans(accounts)

    override fun showUpdateComplete() = UpdateNotifier.show(requireContext())

    /**
     * Handles only the first provider whose credential awaits supplemental information, and only
     * if the update presenter knows that credential; the activity then starts for that credential
     * with the flag set to true. If no provider matches, nothing happens.
     */
    override fun handleSupplementalInformation(providers: List<ConnectedTinkProvider>) {
        providers
                .find { it.credential.status is CredentialStatus.Updated.AwaitingSupplementalInformation }
                ?.run {
                    if (updatePresenter.hasCredential(credential)) {
                        startActivity(SelectAccountsActivity.IntentBuilder.createIntent(requireContext(), credential, true))
                    }
                }
    }

    override fun showRefreshing(accounts: List<LoansAdapter.Item>) {
        // Turns on the spinner and shows the interim items without changing whether
        // pull-to-refresh is enabled.
        binding.pullToRefreshLayout.isRefreshing = true

        loansAdapter.value.setItems(accounts)
    }

    /**
     * Builds the Dagger component from the application, data, repository provider and Tink
     * components and injects this fragment. This must run before onCreate, which already uses both
     * presenters.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = BaseApplication.getComponentFrom(context)
        // The data component is cached on the application and built on first use
        val application = context.applicationContext as BaseApplication
        val dataComponent = application.dataComponent
                ?: BaseApplication.getDataComponentBuilder(context).build().also { application.dataComponent = it }
        // The host application must implement LoansHostApplication; any other application type
        // makes this cast throw ClassCastException.
        val sebRepositoryProvider = (requireActivity().application as LoansHostApplication).getSebRepositoryProvider()
        val tinkComponent = BaseApplication.getTinkComponentFrom(context)

        DaggerLoansOverviewComponent.factory()
                .create(appComponent, dataComponent, sebRepositoryProvider, tinkComponent)
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each presenter is registered in the saved-state registry under its own key, so the two
        // keys must differ for their saved states to stay apart.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, StateKey)

        updatePresenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "update")
    }

    override fun onDestroyView() {
        with(binding) {
            loansList.run {
                // Detaching lets the old RecyclerView and the adapter, which lives on in
                // loansAdapter, release each other while the view is gone.
                adapter = null
            }
        }
        super.onDestroyView()
    }

    override fun showInfoMessage(title: String, message: String, longMessage: String) {
        val inlineMessageDialogFragment: InlineMessageDialogFragment =
                InlineMessageDialogFragment.Factory.newInstance(
                        InlineMessage(InlineMessage.Kind.INFO_MESSAGE,
                                title,
                                message,
                                longMessage,
                        )
                )

        // Shown through the activity's fragment manager under the "inline_message" tag, not
        // through this fragment's child manager.
        inlineMessageDialogFragment.showDialog(requireActivity(),
                requireActivity().supportFragmentManager,
                "inline_message")
    }

    override fun startAggregation(intent: Intent) {
        // The hosting activity starts the aggregation flow.
        requireActivity().launchAggregation(intent)
    }

    companion object {
        /**
         * Tag for the dialog shown by showAggregationNotAllowed.
         */
        private const val AGGREGATION_DISABLED_TAG = "aggregation_disabled_dialog"
        /**
         * Saved-state key for the loans presenter; the update presenter uses "update".
         */
        private const val StateKey = "com.melsanor.apputils.PRESENTER_STATE"
    }
}
