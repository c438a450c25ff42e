/*
 * Shows the details screen for an external investment account: a summary card, a pager with
 * holdings and transactions tabs, and a card for updating the account's connected provider. Dagger
 * injects two presenters in onAttach. onCreate attaches them to the lifecycle and saved state, and
 * results come back through the view callbacks such as showPerformance, showTransactions and
 * showProviders. The scroll position of the nested lists is captured in onPause, kept in the
 * bundle, and applied again after the pager's next layout in onResume. showProviders finds the
 * selected provider by credential id, while showUpdatedProviders finds it by provider id.
 */
package se.sollenia.savings.details.external

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import collections.toArrayList
import se.sollenia.savings.di.SavingsHostApplication
import app.dialog.MessageDialogFragment
import extensions.dpToPx
import extensions.getColorFromAttribute
import delegates.viewBinding
import javax.inject.Inject
import app.prefs.SavingsPrefs
import presentation.attachTo
import app.util.DemoMode
import dialogs.show
import screens.showMessageDialogWithDefaults
import se.sollenia.analytics.trackers.SortTypeTracker
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.getStatusText
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.util.startActivityOrShowError
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.toSavingsGoalAccountListItem
import se.sollenia.core.app.util.accountimage.AccountImageRequester as AccountImageListener
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.savings.details.BaseSavingsDetailsFragment
import se.sollenia.savings.details.AppBarOffsetListener
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsDelegates
import se.sollenia.savings.details.adapter.TransactionItem
import se.sollenia.savings.details.adapter.TransactionListAdapter
import se.sollenia.savings.details.extension.createAccountImageDialog
import se.sollenia.savings.details.extension.showSavingsEditor
import se.sollenia.savings.details.extension.applyToolbarWindowInsets
import se.sollenia.savings.details.extension.getNestedRecyclerViewState
import se.sollenia.savings.details.extension.restoreNestedRecyclerViewState
import se.sollenia.savings.details.extension.setupPagerWithTabs
import se.sollenia.savings.details.external.di.DaggerExternalSavingsDetailsComponent
import se.sollenia.savings.details.mvp.DetailsData
import se.sollenia.savings.details.external.mvp.ExternalDetailsPresenter
import se.sollenia.savings.details.external.mvp.ExternalDetailsView
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.SummationItemModels
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R
import logout.LogoutReason
import ui.ExternalSavingsDetailsBinding
import uikit.HeaderColors
import uikit.copyToClipboard

/**
 * Serves three contracts: the details view for presenter, the image requester for the account
 * image dialog, and the provider update view state. The account of type ExternalInvestmentAccount
 * comes from the base class and is used from onAttach on.
 */
class ExternalSavingsDetailsFragment : BaseSavingsDetailsFragment<ExternalInvestmentAccount>(
    R.layout.fragment_external_savings_details
), ExternalDetailsView, AccountImageListener, ProvidersUpdateViewState {
    /**
     * Assigned by inject in onAttach; as a lateinit property it throws if read before that.
     */
    @Inject
    lateinit var presenter: ExternalDetailsPresenter

    /**
     * Its state is saved under the key "update" in onCreate, and showUpdatedProviders asks it
     * whether it holds a credential.
     */
    @Inject
    lateinit var updatePresenter: ProvidersUpdateView

    /**
     * isP27Enabled picks which savings goal editor opens from the menu and from onInfoClicked;
     * also handed to the holdings delegates.
     */
    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences

    @Inject
    lateinit var preferences: SavingsPrefs

    /**
     * Usable only while the fragment has a view, which is why the doOnLayout callback in onResume
     * checks view first.
     */
    private val binding: ExternalSavingsDetailsBinding by viewBinding(ExternalSavingsDetailsBinding::bind)

    /**
     * Null until the first pause or restore, and then nothing is restored. Captured in onPause,
     * written in onSaveInstanceState, read back in onCreate and applied after layout in onResume.
     */
    private var listState: Parcelable? = null
    /**
     * Kept so applyThemeColors can remove the previous listener before adding one built with new
     * colours; otherwise a listener would be added on every colour change and never removed.
     */
    private var appBarOffsetListener: AppBarOffsetListener? = null
    /**
     * Never changed in this class, so every HeaderColors built in applyThemeColors gets elevation
     * 0.
     */
    private var headerElevation = 0f

    /**
     * Seeded from the account in onViewCreated and replaced by the fresh object matched in
     * showProviders. While it is null, a list item matches only if its own id is null too.
     */
    private var selectedProvider: ConnectedTinkProvider? = null

    /** The provider whose update the header's update tap asks for (SavingsDetailsClickListener kind 1). */
    val connectedProvider: ConnectedTinkProvider? get() = selectedProvider
    /**
     * Shows the skeleton loading state the first time the fragment is resumed.
     */
    private var showSkeleton = true
    /**
     * Set on creation so that the next resume asks the presenter for a refresh.
     */
    private var refreshPending = false

    /** Whether content was loaded since the last resume (read and reset there; nothing on this screen sets it). */
    private var contentLoaded = false

    /**
     * First read in onViewCreated through setupPagerWithTabs, after onAttach has injected both
     * preference objects.
     */
    private val holdingAdapter: SavingsDetailsDelegates by lazy { // Lazy because app component needs to be injected
        SavingsDetailsDelegates(
            { onOrderClicked(it) },
            engineeringPreferences,
            preferences,
            this,
        )
    }

    /**
     * Wraps this fragment in a TransactionsListener; showTransactions fills its items.
     */
    private val transactionsAdapter: TransactionListAdapter by lazy {
        TransactionListAdapter(TransactionsListener(this))
    }

    /**
     * listState holds the position from the latest onPause, which comes before this call in the
     * fragment lifecycle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_LIST, listState)
    }

    /**
     * Must finish before onCreate, which attaches the injected presenters. The application is cast
     * to SavingsHostApplication, so a host application of another class throws ClassCastException
     * here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DaggerExternalSavingsDetailsComponent.factory()
            .create(
                account,
                BaseApplication.getComponentFrom(context),
                BaseApplication.coreComponent(context),
                BaseApplication.domainComponent(context),
                (requireActivity().application as SavingsHostApplication).savingsComponent(),
            )
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both presenters use the same saved-state registry, so their keys must differ.
        presenter.attachTo(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        updatePresenter.attachTo(this, lifecycle, savedStateRegistry, "update")

        // Null on first creation, so listState stays null and no scroll position is restored.
        savedInstanceState?.let {
            listState = it.getParcelable(STATE_LIST)
        }

        refreshPending = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        setupToolbar(binding.toolbar)
        loadHeaderImage(binding.savingsDetailsImage)
        // The pull gesture is off; the layout only serves as a progress indicator driven through
        // setRefreshing.
        binding.swipeRefresh.isNestedScrollingEnabled = true
        binding.swipeRefresh.isEnabled = false

        // Moves the resting position of the refresh indicator further down
        binding.swipeRefresh.setProgressViewEndTarget(
            false,
            requireContext().resources.dpToPx(400f),
        )
        // Sets the provider that showProviders and showUpdatedProviders look up in each new list.
        selectedProvider = account.connectedProvider

        // Puts the holdings and transactions adapters into the pager and links its pages to the
        // tab layout.
        binding.contentViewPager.setupPagerWithTabs(
            binding.businessSegmentsTabLayout,
            holdingAdapter,
            transactionsAdapter,
        )
        binding.toolbar.applyToolbarWindowInsets(binding.appBar)
    }

    override fun onResume() {
        super.onResume()

        // Runs only on the first resume of this instance. Content and tabs stay hidden until
        // showPerformance shows them. The update card is left as it is: the layout hides it until
        // showProviders finds a matching provider, which may come before this first resume.
        if (showSkeleton) {
            setRefreshing(true)
            binding.summationCard.skeletonLoadingRoot.root.isVisible = true
            binding.summationCard.summationRoot.isVisible = false
            binding.businessSegmentsTabLayout.isInvisible = true
            binding.contentViewPager.isInvisible = true
            showSkeleton = false
        }

        // Sends whether content arrived since the last resume and whether onCreate asked for a
        // refresh. Both flags are then cleared, so a later resume without recreation, such as a
        // return from another screen, sends false, false.
        presenter.updateVisibility(contentLoaded, refreshPending)
        refreshPending = false
        contentLoaded = false

        // Deferred until the pager has been laid out. listState is not cleared afterwards, so each
        // resume applies the position from the last pause again.
        binding.contentViewPager.doOnLayout {
            val state = listState
            if (view != null && state != null) {
                binding.contentViewPager.restoreNestedRecyclerViewState(state)
            }
        }
    }

    override fun onPause() {
        // Taken on every pause, so the saved and restored state is the position at the last pause.
        listState = binding.contentViewPager.getNestedRecyclerViewState()
        super.onPause()
    }

    override fun onTimeFrameSelected(timeFrame: Payments.TimeFrame) {}

    /**
     * Tracks the chosen range index and graph flag, then asks the presenter again without a forced
     * refresh.
     */
    override fun onPerformanceRangeChanged(position: Int, isGraph: Boolean) {
        SortTypeTracker.trackSortChange(position, isGraph)
        presenter.updateVisibility(contentLoaded, false)
    }

    override fun onPerformanceUnitSelected(unit: Performance.Unit) {}

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    /**
     * Stops the spinner started on the first resume. Only an AggregatedAccountItem summation is
     * bound to the summary card; any other kind leaves the card as it was. The holdings then
     * replace the adapter's items, and the pager and tabs that the first resume hid become
     * visible.
     */
    override fun showPerformance(data: DetailsData) {
        setRefreshing(false)

        data.summation.let { summation ->
            when (summation) {
                is SummationItemModels.AggregatedAccountItem -> SavingsDetailsAdapter.AggregatedAccountDelegate(this).bindAggregatedAccount(
                    binding.summationCard,
                    summation,
                )
                else -> Unit
            }
        }

        holdingAdapter.items = data.holdings.toArrayList()
        binding.contentViewPager.isVisible = true
        binding.businessSegmentsTabLayout.isVisible = true
    }

    /**
     * Replaces the transactions tab's items.
     */
    override fun showTransactions(transactionItems: List<TransactionItem>) {
        transactionsAdapter.items = transactionItems.toArrayList()
    }

    override fun showProvidersError(e: Exception?) {}

    /** The details' loading and errors as the update side's: the refresh indicator and the error handling. */
    override fun showLoading2() = setRefreshing(true)

    override fun showError2(exception: Exception) = handleError(exception)

    override fun getSebAccount(): SebAccount = account

    /**
     * A null error is dropped with no feedback.
     */
    override fun showError(error: Exception?) { if (error != null) handleError(error) }

    override fun showUpdateComplete() {
        DemoMode.showDemo(requireContext())
    }

    override fun showLoading() {
        val activity = requireActivity()
        MessageDialogFragment.newInstance(
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed_title),
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed),
            null,
        ).show(activity, "aggregation_disabled_dialog")
    }

    /**
     * Logs out with a reason that names this screen.
     */
    override fun onSessionInvalid() {
        logout(LogoutReason("Logged out due to invalid session in External savings details", null))
    }

    /**
     * Looks up the selected provider by credential id in each new list. With no match nothing on
     * screen changes, so the update card stays as the layout left it. A match replaces
     * selectedProvider, so later taps use the newest data.
     */
    override fun showProviders(providers: List<ConnectedTinkProvider>) {
        providers.find { it.credential.credentialId == selectedProvider?.credential?.credentialId }?.let { connectedProvider ->
            this.selectedProvider = connectedProvider

            // Update card
            binding.updateCard.updateCredentialsView.title.setText(R.string.savings_details_update_transactions_title)
            binding.updateCard.root.isVisible = true
            val updateCredentialsView = binding.updateCard.updateCredentialsView
            updateCredentialsView.setLoading(!connectedProvider.isUpdated())
            connectedProvider.getStatusText(updateCredentialsView.context, BaseApplication.serverInstant)
                .let { text -> updateCredentialsView.subtitle.text = text }
            // A disabled provider takes precedence over an error: a disabled provider whose
            // credential status is Error still gets the disabled colour.
            updateCredentialsView.subtitle.setTextColor(
                when {
                    !connectedProvider.isEnabled() -> ContextCompat.getColor(
                        updateCredentialsView.context,
                        R.color.tink_provider_disabled_text,
                    )
                    connectedProvider.credential.status is CredentialStatus.Error -> updateCredentialsView.context.getColorFromAttribute(
                        R.attr.colorError,
                    )
                    else -> updateCredentialsView.context.getColorFromAttribute(
                        android.R.attr.textColorSecondary,
                    )
                },
            )
            updateCredentialsView.requestLayout()

            val status = connectedProvider.credential.status
            // Both branches set the loading state again, so the credential status decides the
            // final spinner. Updating also drops the button listener, so taps do nothing while an
            // update runs.
            when (status) {
                is CredentialStatus.Updating -> {
                    updateCredentialsView.setLoading(true)
                    updateCredentialsView.setButtonClickListener(null)
                }
                else -> {
                    updateCredentialsView.setLoading(false)
                    updateCredentialsView.setButtonClickListener {
                        // Reads selectedProvider when tapped, so a later showProviders call that
                        // matches a newer object changes what is sent.
                        presenter.updateProvider(selectedProvider!!)
                    }
                }
            }

            binding.updatedInfo.isVisible = true

            // The pattern gives the day, abbreviated month and four-digit year, then 24-hour hours
            // and minutes.
            val updatedAt = DateTimeUtils.formatter("d MMM yyyy, HH:mm")
                .format(connectedProvider.lastUpdated())

            // The name and time are put into the string resource first, and the result is parsed
            // as HTML, so markup in the resource is rendered.
            binding.updatedInfo.text = Html.fromHtml(
                getString(
                    R.string.savings_details_external_updated_info_view,
                    connectedProvider.provider.displayName,
                    updatedAt,
                ),
                Html.FROM_HTML_MODE_LEGACY,
            )

            // Reload the content once the provider has been updated
            if (connectedProvider.isUpdated()) {
                // Sends true as contentLoaded with refreshPending as it stands; after the first
                // resume that flag is false.
                presenter.updateVisibility(true, refreshPending)
            }
        }
    }

    /**
     * Matches by provider id, unlike the credential id in showProviders. Only a credential
     * awaiting supplemental information that updatePresenter reports holding opens account
     * selection; every other status is ignored.
     */
    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) {
        providers.find { it.provider.id == selectedProvider?.provider?.id }?.let { connectedProvider ->
            val credential = connectedProvider.credential
            when (credential.status) {
                is CredentialStatus.Updated.AwaitingSupplementalInformation -> {
                    if (updatePresenter.hasCredential(credential)) {
                        startActivity(
                            SelectAccountsActivity.createIntent(
                                requireContext(),
                                credential,
                                true,
                            ),
                        )
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Update credential requests go to the same migration sheet.
     */
    override fun showUpdateCredentials(data: ConnectedTinkProvider) = showMigrationSheet(data)

    override fun showMigrationSheet(connectedProvider: ConnectedTinkProvider) {
        // Uses childFragmentManager, so the sheet belongs to this fragment.
        MigrationSheetFragment.show(
            childFragmentManager,
            connectedProvider,
        )
    }

    /**
     * Runs before the menu is shown. For isMas2 accounts the target item says edit or create
     * according to hasSavingsTarget, and a missing account extra counts as no goal. For other
     * accounts the item is removed.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (account.isMas2) {
            val accountExtra = BaseApplication.getAccountExtra(account)
            val hasGoal = accountExtra?.hasSavingsTarget() ?: false

            val textRes = when {
                hasGoal -> R.string.accounts_list_item_action_edit_savings_target
                else -> R.string.accounts_list_item_action_create_savings_target
            }

            menu.findItem(R.id.menu_savings_target)?.setTitle(textRes)
        } else {
            menu.removeItem(R.id.menu_savings_target)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Empties the menu before inflating, so only this screen's items remain, even if others
        // were added before this call.
        menu.clear()
        inflater.inflate(R.menu.menu_savings_details_external, menu)

        // Icons on overflow items are turned on only through MenuBuilder; other Menu types skip
        // this step.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        MenuCompat.setGroupDividerEnabled(menu, true)
    }

    /**
     * Returns true for the four handled ids, even when the image provider fragment is missing and
     * nothing opens. Any other id returns false so that other handlers can take it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_savings_target -> {
                showSavingsEditor(
                    requireActivity(),
                    account,
                    engineeringPreferences.isP27Enabled(),
                )
            }
            R.id.menu_account_details_information -> openAccountDetails()

            R.id.menu_copy_account_number -> requireContext().copyToClipboard(
                R.string.account_details_account_number_title,
                account.accountNumber,
            )

            R.id.menu_change_image -> {
                (requireActivity().supportFragmentManager.findFragmentByTag(
                    "account_image_provider_fragment",
                ) as AccountImageProviderFragment?)?.let {
                    showDialog(
                        createAccountImageDialog(
                            account,
                            requireContext(),
                            it,
                            this,
                        ),
                        null,
                    )
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Builds colours for the expanded or collapsed state and applies them to the header views, the
     * scrim and a new offset listener.
     */
    override fun applyThemeColors(isExpanded: Boolean) {
        val themeColors = HeaderColors(
            requireContext(),
            isExpanded,
        )

        themeColors.elevation = headerElevation

        applyHeaderStyle(themeColors)

        binding.scrim.setBackgroundColor(themeColors.scrimColor)

        binding.appBar.removeOnOffsetChangedListener(appBarOffsetListener)
        appBarOffsetListener = AppBarOffsetListener(this, themeColors)
        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
    }

    /**
     * The same choice as the menu's savings target item. With isP27Enabled the P27 editor gets the
     * account as a goal list item; otherwise the savings target screen gets the account. Both are
     * shown with the account id.
     */
    override fun onInfoClicked() {
        val fragment = if (engineeringPreferences.isP27Enabled()) {
            P27SavingsEditorFragment.newInstance(account.toSavingsGoalAccountListItem())
        } else {
            SavingsTargetFragment.newInstance(account)
        }

        showMessageDialogWithDefaults(
            parentFragmentManager,
            fragment,
            account.accountId,
        )
    }

    /**
     * Reloads the header image for any source; the source itself is not read.
     */
    override fun onImageSourceReady(source: ImageSource) = loadHeaderImage(binding.savingsDetailsImage)
    override fun launchIntent(intent: Intent) = requireActivity().startActivityOrShowError(intent)

    override fun styleHeader(colors: HeaderColors) = applyHeaderStyle(colors)

    /**
     * Shared by styleHeader and applyThemeColors, so both paint the toolbar, header and tabs the
     * same way.
     */
    private fun applyHeaderStyle(themeColors: HeaderColors) {
        themeColors.applyToHeader(
            binding.toolbar,
            binding.header,
            binding.businessSegmentsTabLayout,
        )
    }

    companion object {
        /**
         * Bundle key for listState.
         */
        private const val STATE_LIST = "listState"
    }
}
