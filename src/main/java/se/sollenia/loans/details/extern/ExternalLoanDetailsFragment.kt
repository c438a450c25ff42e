/*
 * Shows one externally connected loan on a collapsing-toolbar screen and keeps an update card in
 * step with the state of the bank connection behind that loan. onAttach builds the details
 * presenter and the provider update presenter, onCreate ties both to the lifecycle, and
 * onViewCreated reads the loan from the arguments, sets up the list and header, and draws the
 * first list. Each list render goes through showLoanDetails, which rebuilds the whole item list
 * from the loan, a card flag and an updating flag. selectedProvider starts as the loan's own
 * provider and is replaced with the fresh copy whenever the update presenter reports providers.
 * setHeaderStyle sets textColor, which the app bar offset listener later reads.
 */
package se.sollenia.loans.details.extern

import app.ui.links.LoanDetailsAdapter
import app.ui.links.LoanDetailsAdapter.Item
import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import base.AmountFormatter
import app.util.BaseFragment
import base.UpdateNotifier
import cache.UpdateStatusCache
import com.google.android.material.appbar.AppBarLayout
import app.di.AppComponentImpl
import decoration.SpacingItemDecoration
import extensions.withArguments
import details.Detail
import details.addDateDetail
import details.addDetail
import app.dialog.AlertDialogFragment
import app.dialog.MessageDialogFragment
import formatting.formatter
import inject.CachedProvider
import kotlinx.coroutines.Dispatchers
import loans.LoansComponentImpl
import org.threeten.bp.Instant
import presenter.attachToLifecycle
import se.sollenia.accountinfo.ComponentProvider
import se.sollenia.accountinfo.p27.mvp.DelegatingProvider
import se.sollenia.common.ui.extensions.isWhite
import se.sollenia.common.ui.extensions.shouldShowUpdate
import se.sollenia.common.util.dateFormatter
import se.sollenia.common.util.dateString
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.aggregation.util.openIntent
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.ConnectedProvidersService
import se.sollenia.feature.loans.databinding.FragmentLoanDetailsBinding
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.ExternalLoanAccount
import se.sollenia.lib.domain.model.tink.TinkLoan
import se.sollenia.loans.details.extern.mvp.ExternalLoanDetailsPresenter
import se.sollenia.loans.details.extern.mvp.ExternalLoanDetailsView
import se.sollenia.loans.di.LoansHostApplication
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase
import viewbinding.viewBinding
import java.math.BigDecimal
import kotlin.math.abs

class ExternalLoanDetailsFragment : BaseFragment(R.layout.fragment_loan_details), ExternalLoanDetailsView, ProvidersUpdateViewState {
    /**
     * Valid only between the view's creation and destruction, so only view callbacks should touch
     * it.
     */
    private val binding by viewBinding(FragmentLoanDetailsBinding::bind)

    /**
     * One evaluator is reused for every app bar offset change instead of being created per frame.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Kept as a Lazy rather than a delegate, so callers read .value; the adapter is built on first
     * use, with a listener that points back at this fragment.
     */
    private val loanDetailsAdapter = lazy { LoanDetailsAdapter(LoanDetailsListener(this)) }

    /**
     * Null until onViewCreated has read the arguments; the presenter callbacks fall back to its
     * loan.
     */
    private var loanAccount: ExternalLoanAccount? = null

    /**
     * Null until the first setHeaderStyle call; evaluateColor requires it to be set.
     */
    private var textColor: Int? = null

    /**
     * Assigned in onAttach; showProviders reads the session id through it.
     */
    lateinit var getSession: GetSessionUseCase

    private var selectedProvider: ConnectedTinkProvider? = null

    /**
     * Both presenters are lateinit and are assigned in onAttach, which runs before onCreate
     * attaches them to the lifecycle.
     */
    lateinit var updatePresenter: ProvidersUpdateView
    lateinit var externalLoanDetailsPresenter: ExternalLoanDetailsPresenter

    override fun showLoan(loan: TinkLoan?) {
        // Falls back to the loan from the arguments when the presenter passes null; if both are
        // null, showLoanDetails leaves the list as it is.
        val loanDetails = loan ?: loanAccount?.loan

        // Presenter-driven loan renders always hide the update card and clear the updating flag.
        showLoanDetails(
            loanDetails = loanDetails,
            showUpdateCard = false,
            isUpdating = false,
        )
    }

    override fun showUpdateCredentials(connectedProvider: ConnectedTinkProvider) {
        MigrationSheetFragment.show(childFragmentManager, connectedProvider)
    }

    /**
     * Opens a message dialog under the tag aggregation_disabled_dialog, using the activity's
     * strings for the title and body.
     */
    override fun showLoading() {
        val context = requireActivity()

        MessageDialogFragment.newInstance(
            context.getString(R.string.error_aggregation_with_digipass_not_allowed_title),
            context.getString(R.string.error_aggregation_with_digipass_not_allowed),
            null,
        ).showForActivity(context, "aggregation_disabled_dialog")
    }

    override fun showError(throwable: Exception) {
        // We don't do anything regarding errors from the provider update use-case
    }

    override fun showProviders(providers: List<ConnectedTinkProvider>) {
        // Matches on credential id, so only the selected loan's own connection counts; when it is
        // missing from the list, nothing changes.
        val provider = providers.firstOrNull { it.connectedProvider.credentialId == selectedProvider?.connectedProvider?.credentialId } ?: return
        // Keeps the fresh copy so later renders and updateSelectedProvider use the current
        // lastUpdated and status.
        selectedProvider = provider

        val credential = provider.connectedProvider
        val credentialStatus = credential.status
        // Updated credentials defer to shouldShowUpdate, which gets session id 0 when there is no
        // session. Error shows the card only when nonBlockingAisState is exactly ENABLED. Every
        // other status shows it.
        val showUpdate = when (credentialStatus) {
            is CredentialStatus.Updated -> {
                val updateStatusCache = UpdateStatusCache.getInstance()
                shouldShowUpdate(
                    getSession()?.id ?: 0L,
                    BaseApplication.timeProvider(),
                    provider,
                    updateStatusCache,
                )
            }
            is CredentialStatus.Error -> "ENABLED" == provider.provider.nonBlockingAisState
            else -> true
        }
        // Re-renders from the loan in the arguments, not from any loan passed to showLoan earlier.
        showLoanDetails(
            loanDetails = loanAccount?.loan,
            showUpdateCard = showUpdate,
            isUpdating = credential.status is CredentialStatus.Updating,
        )

        // do we have externalLoanAccountId?
        if (provider.isSebGroupId) {
            // Asks the details presenter to check the connection only when the loan carries an
            // external account id.
            loanAccount?.loan?.externalLoanAccountId?.let {
                externalLoanDetailsPresenter.testPresenterConnection(it)
            }
        }
    }

    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) {
        // Matches by provider name here rather than by credential id as in showProviders.
        val ctp = providers.find { it.provider.providerName == selectedProvider?.provider?.providerName } ?: return
        val credential = ctp.connectedProvider
        // Opens account selection only when the bank is waiting for supplemental information and
        // the update presenter still holds that credential.
        if (credential.status == CredentialStatus.Updated.AwaitingSupplementalInformation) {
            if (updatePresenter.hasCredential(credential)) {
                startActivity(SelectAccountsActivity.createIntent(requireContext(), credential, true))
            }
        }
    }

    override fun showUpdateComplete() {
        UpdateNotifier.show(requireContext())
    }

    @Suppress("UnsafeCallOnNullableType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disable swipe to refresh
        binding.swipeRefresh.isEnabled = false

        // A missing loan argument is a hard failure; newInstance always supplies it.
        val loanAccount = arguments?.getParcelable<ExternalLoanAccount>(ARGS_SELECTED_LOAN)
            ?: throw IllegalArgumentException("Missing argument: ARGS_SELECTED_LOAN")
        this.loanAccount = loanAccount
        // The loan's own bank, so that showProviders picks its credential out of the full list.
        selectedProvider = loanAccount.connectedProvider
        // getBoolean returns false for an absent key, so these throws fire only when the fragment
        // has no arguments bundle at all.
        val showUpdateCard = arguments?.getBoolean(ARGS_SHOW_UPDATE_CARD)
            ?: throw IllegalArgumentException("Missing argument: ARGS_SHOW_UPDATE_CARD")
        val isUpdating = arguments?.getBoolean(ARGS_IS_UPDATING)
            ?: throw IllegalArgumentException("Missing argument: ARGS_IS_UPDATING")

        // Registers the fragment for toolbar menu callbacks such as the home-as-up navigation.
        setHasOptionsMenu(true)

        binding.recyclerView.run {
            // Reads .value here, so the adapter is created at the latest by this point.
            adapter = loanDetailsAdapter.value
            layoutManager = LinearLayoutManager(requireContext())

            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.margin)))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // First render, using the flags from the arguments, which newInstance sets to false.
        showLoanDetails(loanDetails = loanAccount.loan, showUpdateCard, isUpdating)

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            // Clears the action bar title so that the toolbar title and subtitle set below are
            // shown.
            title = null
        }

        // Title is the loan number, or empty when the account has no loan; the subtitle is the
        // bank's display name.
        binding.toolbar.title = loanAccount.loan?.loanNumber
        binding.toolbar.subtitle = loanAccount.provider.displayName

        // allow scrimView to define the color
        binding.collapsingToolbar.statusBarScrim = null
        binding.collapsingToolbar.contentScrim = null

        binding.headerView.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_loan_header_private,
            ),
        )
        val headerBackground = binding.headerView.drawable
        // Must run before the offset listener fires, because evaluateColor throws while textColor
        // is null.
        setHeaderStyle(binding.headerView.drawable.isWhite()) // initialize textColor

        // Blends the toolbar text towards the header text color while the header is expanded
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val scrollRange = appBarLayout.totalScrollRange.coerceAtLeast(1)
                // The fraction is 1 when the bar is fully expanded and 0 when fully collapsed. For
                // example, a range of 200 and an offset of -50 give 0.75. The coercion avoids
                // dividing by zero when there is no scroll range.
                val fraction = 1f - abs(verticalOffset).toFloat() / scrollRange
                // With no mid color, this blends from primary_content at fraction 0 to textColor
                // at fraction 1.
                val color = evaluateColor(fraction, null)
                binding.toolbar.setTitleTextColor(color)
                binding.toolbar.setSubtitleTextColor(color)
            },
        )
        // headerBackground is the same drawable, so this call sets the same colors again after the
        // listener is registered.
        setHeaderStyle(headerBackground.isWhite()) // reset textColor
    }

    /**
     * ArgbEvaluator interpolates each channel linearly between the start and end colors; midColor
     * replaces primary_content as the start when given.
     */
    private fun evaluateColor(fraction: Float, midColor: Int?): Int {
        val endValue = requireNotNull(textColor) { "Color variable must be set" }
        return argbEvaluator.evaluate(fraction, midColor ?: requireContext().getColor(R.color.primary_content), endValue) as Int
    }

    private fun showLoanDetails(loanDetails: TinkLoan?, showUpdateCard: Boolean, isUpdating: Boolean) {
        // A null loan leaves whatever list is already shown.
        if (loanDetails == null) {
            return
        }

        val adapter = loanDetailsAdapter.value
        val context = requireContext()
        // Null when no provider is selected; the date text is relative to the app's time provider.
        val updatedDateString = selectedProvider?.let {
            dateString(requireContext(), it.lastUpdated(), BaseApplication.timeProvider())
        }
        // Replaces the whole list on each call, so the item order below is the on-screen order.
        adapter.submitList(
            mutableListOf<Item>().apply {
                val tinkLoan = loanDetails
                add(
                    Item.LoanSummationHeader(
                        LoanSummary(
                            formatter.currencyFormatting(tinkLoan.balance?.abs()),
                            formatter.currencyFormatting(tinkLoan.interestRate.multiply(BigDecimal(100))) + " %",
                        ),
                        isLoading = false,
                    ),
                )
                if (showUpdateCard) {
                    // Showing the card without a selected provider throws IllegalArgumentException
                    // instead of drawing a card with no date.
                    requireNotNull(updatedDateString) { "When showing the update card, date string must not be null" }
                    add(Item.UpdateCard(isUpdating, updatedDateString))
                }

                add(
                    Item.DetailsExtras(
                        mutableListOf<Detail>().apply {
                            val details = tinkLoan.details
                            // Borrowers are one per line; the row is skipped when there are none
                            // or the joined text is empty.
                            val borrowers = details?.borrowers?.joinToString(separator = "\n")
                            if (!borrowers.isNullOrEmpty()) {
                                addDetail(R.string.loan_details_borrower, borrowers, this)
                            }
                            details?.mortgageObject?.let {
                                addDetail(R.string.loan_details_object, it, this)
                            }
                            tinkLoan.initialDate?.let {
                                // Zero epoch millis counts as no date, so the row is left out, as
                                // it is for null.
                                if (it != 0L) {
                                    val formattedDate = dateFormatter().format(Instant.ofEpochMilli(it))
                                    addDetail(
                                        R.string.external_loan_details_initial_date,
                                        formattedDate,
                                        this,
                                    )
                                }
                            }
                            // Same zero-or-null rule as the initial date, but added through
                            // addDateDetail with its flag set to true.
                            tinkLoan.nextDayOfTermsChange?.let {
                                if (it != 0L) {
                                    addDateDetail(
                                        this,
                                        R.string.external_loan_details_next_day_of_terms_change,
                                        dateFormatter().format(Instant.ofEpochMilli(it)),
                                        true,
                                    )
                                }
                            }
                            // Unlike the rows above, the initial balance and amortized rows are
                            // always added; the values are negated before formatting, and null
                            // values are passed through.
                            addDetail(
                                R.string.external_loan_details_initial_balance,
                                AmountFormatter.inst().currencyFormatting(tinkLoan.initialBalance?.negate(), true),
                                this,
                            )
                            addDetail(
                                R.string.external_loan_details_amortized,
                                AmountFormatter.inst().currencyFormatting(tinkLoan.amortized?.negate(), true),
                                this,
                            )
                            // Zero months is left out. The plural form and the number both come
                            // from the same count, so 3 selects the "other" form with 3 filled in.
                            tinkLoan.monthsBound?.let {
                                if (it != 0) {
                                    addDetail(
                                        R.string.external_loan_details_months_bound,
                                        context.resources.getQuantityString(
                                            R.plurals.external_loan_details_months_bound_number_of_months,
                                            it,
                                            it,
                                        ),
                                        this,
                                    )
                                }
                            }
                            // Monthly amortization is formatted as stored, without negation.
                            addDetail(
                                R.string.loan_details_amortization,
                                AmountFormatter.inst().currencyFormatting(tinkLoan.monthlyAmortization, true),
                                this,
                            )
                        },
                    ),
                )
            },
        )
    }

    private fun setHeaderStyle(isWhite: Boolean) {
        val binding = binding
        // A white header gets white text with a dark scrim; any other header gets primary_content
        // text with a light scrim.
        textColor = if (isWhite) {
            requireContext().getColor(R.color.white)
        } else {
            requireContext().getColor(R.color.primary_content)
        }
        binding.toolbar.setTitleTextColor(textColor!!)
        binding.toolbar.setSubtitleTextColor(textColor!!)
        // The overflow and navigation icons and the scrim behind the toolbar follow the same
        // choice, so text and icons stay readable.
        textColor?.let { color ->
            binding.toolbar.overflowIcon?.setTint(color)
            binding.toolbar.navigationIcon?.setTint(color)
            binding.scrimView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isWhite) R.color.black_30 else R.color.white_50,
                ),
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the presenters and the session use case from the app and tink components
        val appComponent = BaseApplication.appComponent(context) as AppComponentImpl
        (requireActivity().application as LoansHostApplication).loansComponent()
        val tinkComponent = BaseApplication.tinkComponent(context)
        // Builds a fresh loans component on the tink component and wraps it in cached providers,
        // so the details presenter is taken from the delegating provider.
        val loansComponent = LoansComponentImpl(tinkComponent)
        val componentProvider = CachedProvider.of(ComponentProvider(loansComponent, 24))
        val presenterProvider = CachedProvider.of(DelegatingProvider(componentProvider, 23))
        // The update presenter gets its own model on the default dispatcher, plus the update
        // status cache, preferences and a session use case from the app component.
        updatePresenter = UpdateProvidersPresenterImpl(
            UpdateProvidersModelImpl(
                tinkComponent.updateTinkCredentialsUseCase(),
                tinkComponent.getPendingMigrationsUseCase(),
                ConnectedProvidersService(),
                tinkComponent.providerMigrator(),
                tinkComponent.getConnectedProvidersUseCase(),
                Dispatchers.Default,
            ),
            appComponent.updateStatusCache(),
            appComponent.preferences(),
            GetSessionUseCase(appComponent.sessionStore()),
        )
        // Throws ClassCastException if the delegating provider yields any other presenter type.
        externalLoanDetailsPresenter = presenterProvider.get() as ExternalLoanDetailsPresenter
        getSession = GetSessionUseCase(appComponent.sessionStore())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each presenter saves state under its own key in savedStateRegistry, so their saved
        // states do not overwrite each other.
        externalLoanDetailsPresenter.attachToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            PRESENTER_STATE,
        )

        updatePresenter.attachToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "update",
        )
    }

    /** Refreshes the selected loan's bank (the update card's button). */
    fun updateSelectedProvider() = selectedProvider?.let { updatePresenter.showUpdateResult(it, false, "loan-details") }

    /**
     * Hands intents from the presenters to the shared openIntent helper, run on the host activity.
     */
    override fun launchIntent(intent: Intent) {
        openIntent(requireActivity(), intent)
    }

    companion object {
        /** The loan's details as the loans list opens them: no update card until its bank's state is known. */
        fun newInstance(loan: ExternalLoanAccount) = ExternalLoanDetailsFragment().withArguments(
            ARGS_SELECTED_LOAN to loan, ARGS_SHOW_UPDATE_CARD to false, ARGS_IS_UPDATING to false)

        /**
         * These argument keys are private, so newInstance is the only way to build arguments that
         * onViewCreated accepts.
         */
        private const val ARGS_SELECTED_LOAN = "selected_loan"
        private const val ARGS_SHOW_UPDATE_CARD = "show_update_card"
        private const val ARGS_IS_UPDATING = "is_updating"
        private const val PRESENTER_STATE = "com.melsanor.apputils.PRESENTER_STATE"
    }
}
