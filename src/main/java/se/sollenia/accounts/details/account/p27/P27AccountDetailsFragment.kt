/*
 * onViewCreated builds the preferences, the row factory and the account's model from the app's
 * components and the account id argument. It then wires the app bar, the toolbar and the list, and
 * starts load. load combines four model flows; each emission stores the latest account,
 * transactions, upcoming events and categories in fields and redraws the whole list through
 * showAccount. Row and action clicks come back through the single Callbacks instance and go to the
 * hosting activity's navigator, when it has one. A retry reloads with refresh, and a balance menu
 * choice redraws without loading.
 */
package se.sollenia.accounts.details.account.p27

import accountdetails.InlineMessageDelegate
import accountdetails.PrimaryActionsDelegate
import accountdetails.TransactionSummaryDelegate
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.InstanceProvider
import app.di.providers.FutureEventsForAccountUseCaseProvider
import app.util.BaseFragment
import app.util.Formats
import bindings.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import messages.CompanyMessage
import navigation.showFragment
import se.sollenia.accounts.details.account.fragment.adapter.AccountTransactionCallbacks
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapterItemFactory
import se.sollenia.accounts.details.account.fragment.adapter.P27ActionButtonDelegate
import se.sollenia.accounts.details.account.fragment.adapter.P27ActionDelegate
import se.sollenia.accounts.details.account.fragment.adapter.P27CapitalizedTextDelegate
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionItemDelegate
import se.sollenia.accounts.details.account.fragment.adapter.P27UnboundItemDelegate
import se.sollenia.accounts.details.account.p27.databinding.FragmentP27AccountDetailsBinding
import se.sollenia.accounts.details.account.p27.mvp.accountdetails.AccountDetailsNavigator
import se.sollenia.accounts.details.account.p27.mvp.accountdetails.P27AccountDetailsModel
import se.sollenia.accounts.details.account.p27.mvp.accountdetails.P27AccountDetailsModelProvider
import se.sollenia.accounts.details.account.p27.viewholder.P27AccountDetailsSummationAdapter
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.data
import se.sollenia.lib.domain.model.result.exceptionOf
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import se.sollenia.accounts.upcomingtransactions.p27.P27UpcomingTransactionsListFragment
import se.sollenia.ungdom.R
import usecase.GetSessionStateUseCase

/**
 * One P27 account: its title, balance and actions in a collapsing app bar, whose header fades and
 * whose toolbar texts and icons change colour as it scrolls ([AppBarAlphaListener]), and below it
 * the balance card, the account's actions, its upcoming transactions' summary and its transactions
 * ([P27AccountDetailsAdapterItemFactory]).
 */
class P27AccountDetailsFragment : BaseFragment(R.layout.fragment_p27_account_details) {
    val binding by viewBinding(FragmentP27AccountDetailsBinding::bind)

    /** What the rows and the primary actions of the account hand on to this screen. */
    interface Listener : P27AccountDetailsAdapter.Listener, PrimaryActionsAdapter.PrimaryActionListener {
        /** A choice from the balance card's menu (SummationMenuListener): what the card shows, or its explanation. */
        fun onTypeSelected(type: P27AccountDetailsSummationAdapter.Type)
    }

    /**
     * Set in onViewCreated before first use. The lazy adapter reads preferences, so it must not be
     * touched before that.
     */
    private lateinit var model: P27AccountDetailsModel
    private lateinit var preferences: SebPreferences
    private lateinit var itemFactory: P27AccountDetailsAdapterItemFactory
    /**
     * The last account read; it is kept when a later emission carries no data.
     */
    private var account: TinkifiedAccount? = null
    /**
     * Replaced by each emission as it comes, Loading and failures included.
     */
    private var transactions: Result<AccountTransactions> = Result.Idle
    private var upcoming: Result<FutureEvents.FutureEventGroup> = Result.Idle
    /**
     * Null until categories first arrive; until then, transaction rows are built with the
     * categories flag false.
     */
    private var categories: Map<String, TinkCategory>? = null
    /**
     * One instance serves the adapter's delegates and the item factory alike.
     */
    private val callbacks = Callbacks()
    private val adapter by lazy {
        P27AccountDetailsAdapter(InlineMessageDelegate(), P27AccountDetailsSummationAdapter(preferences, callbacks), PrimaryActionsDelegate(callbacks),
            TransactionSummaryDelegate(callbacks),
            P27ActionDelegate(callbacks), P27CapitalizedTextDelegate(), P27TransactionItemDelegate(callbacks), P27UnboundItemDelegate(),
            P27ActionButtonDelegate(callbacks))
    }

    /**
     * Null when the hosting activity does not implement AccountDetailsNavigator; then every
     * navigation click does nothing.
     */
    private val navigator get() = activity as? AccountDetailsNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Throws ClassCastException if the application does not implement AccountsHostApplication.
        val accountsComponent = (requireActivity().application as AccountsHostApplication).accountsComponent()
        preferences = accountsComponent.preferencesProvider.get() as SebPreferences
        itemFactory = P27AccountDetailsAdapterItemFactory(context, preferences,
            accountsComponent.engineeringPreferencesProvider.get() as EngineeringPreferences, callbacks)
        val useCases = BaseApplication.accountsDataComponent(context)
        // A new model per view creation, over the account id that newInstance put in the
        // arguments.
        model = P27AccountDetailsModelProvider(InstanceProvider.of(useCases.tinkifiedAccountUseCase), InstanceProvider.of(useCases.accountTransactionsUseCase),
            InstanceProvider.of(GetSessionStateUseCase(BaseApplication.getComponentFrom(context).appLockManager())),
            InstanceProvider.of(BaseApplication.localComponent(context).tinkCategoriesUseCase), InstanceProvider.of(useCases.accountCards),
            InstanceProvider.of(useCases.accountTransactions), InstanceProvider.of(useCases.accountUseCase),
            InstanceProvider.of(requireArguments().getParcelable<TinkifiedAccount.Id>(ARG_ACCOUNT_ID)),
            FutureEventsForAccountUseCaseProvider(useCases)).get() as P27AccountDetailsModel

        binding.appBarLayout.addOnOffsetChangedListener(AppBarAlphaListener(this))
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The first load does not ask for fresh lists; only a retry does.
        load(false)
    }

    /**
     * Shows the account and its transactions as they load, the account list fetched anew when [refresh];
     * the booked rows under their categories once the aggregator's are known.
     */
    private fun load(refresh: Boolean) {
        // Tied to the view's lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Nothing is drawn until each of the four flows has emitted once. After that, any
            // emission redraws with the latest values of the others.
            combine(model.account(refresh), model.transactions(), model.upcoming(refresh), model.categories()) { accountResult, transactionsResult, upcomingResult, categoriesResult ->
                account = accountResult.data ?: account
                transactions = transactionsResult
                upcoming = upcomingResult
                // Indexed by category id. Like the account, it keeps the last known map when the
                // result has no data.
                categories = categoriesResult.data?.categories?.associateBy(TinkCategory::id) ?: categories
                // The account's error wins over the transactions' error; failures of upcoming
                // events or categories show no error row.
                showAccount(accountResult.exceptionOf() ?: transactionsResult.exceptionOf())
            }.collect()
        }
    }

    /**
     * Rebuilds the whole list from the fields, so it can run without a load, as onTypeSelected
     * does.
     */
    private fun showAccount(error: Throwable?) {
        val account = account
        (account as? TinkifiedAccount.Seb.P27)?.p27?.let {
            binding.headerTitle.text = it.alias ?: it.name
            // The preference is read at each redraw, so a new balance choice shows at once.
            binding.headerBalance.text = Formats.getInstance().currencyFormatting(it.amount(preferences.shouldDisplayAvailableBalance()))
        }
        val events = upcoming.data?.events
        // Adds every amount of every event: two events, one of 100 and one of 250 plus 50, give
        // 400. An empty event list gives zero, and no events data gives null.
        val sum = events?.flatMap { it.amounts }?.sumOf { it.value }
        // listOfNotNull drops a missing error row and, without an account, the actions. The
        // summary row always shows, marked loading while events are null, and the transaction rows
        // follow it.
        adapter.submitList(listOfNotNull(itemFactory.createErrorItem(error), itemFactory.createBalanceItem(account, null),
            account?.let { P27AccountDetailsAdapterItemFactory.createPrimaryActions(it) },
            P27AccountDetailsAdapter.Item.TransactionSummary(events == null, events?.size ?: 0, sum?.let { Formats.getInstance().currencyFormatting(it) })) +
            itemFactory.createTransactionItems(transactions.data?.transactions, categories, categories != null).orEmpty())
    }

    /** What the rows, the actions and the inline messages of the list hand on to this screen. */
    private inner class Callbacks : Listener, AccountTransactionCallbacks, InlineMessageHandler {
        override fun onTypeSelected(type: P27AccountDetailsSummationAdapter.Type) {
            // ABOUT_THIS_SUM changes nothing here.
            if (type != P27AccountDetailsSummationAdapter.Type.ABOUT_THIS_SUM) {
                // SHOW_BALANCE is stored as 0 and any other type as 1; the list then redraws
                // without reloading.
                preferences.setAmountType(if (type == P27AccountDetailsSummationAdapter.Type.SHOW_BALANCE) 0 else 1)
                showAccount(null)
            }
        }

        override fun onActionClick(action: PrimaryActionsAdapter.Item.PrimaryAction, button: Button?) {
            // Only this account kind answers primary actions; for any other kind, or no account,
            // the click is ignored.
            val account = account as? TinkifiedAccount.Internal.Account ?: return
            val p27 = account.details
            when (action.type) {
                // Quick transfer gets a picker item built from the account's details; every other
                // action type opens the card list.
                PrimaryActionsAdapter.Item.PrimaryAction.Type.QUICK_TRANSFER -> navigator?.openQuickTransfer(P27QuickTransferPickerItem.Account(
                    p27.resourceId, p27.alias ?: p27.name, p27.accountNumber, p27.bookedBalance, p27.currency.currencyCode, p27.canTransfer, p27.productType))
                else -> navigator?.openCardList()
            }
        }

        /** The transaction list's search header and its footer open all of the account's transactions. */
        override fun onActionClick() {
            // Without an account or a navigator, nothing happens.
            account?.let { navigator?.openAccountHistory(it) }
        }

        /** The upcoming transactions' summary row: the upcoming list, where one can be deleted. */
        override fun showTransactions() = requireActivity().showFragment(P27UpcomingTransactionsListFragment())

        /**
         * These rows lead nowhere on this screen.
         */
        override fun showConnectedProviders() = Unit

        override fun onClickSavingsGoal() = Unit

        /** The balance card's menu: the account's information (and its name). */
        override fun onMenuButtonClick(view: View) {
            account?.let { navigator?.openAccountSettings(it) }
        }

        override fun onBookedClicked(booked: AccountTransaction.Booked) {
            // Needs both an account and a navigator; otherwise the click does nothing.
            account?.let { navigator?.openTransactionDetails(it, booked, false) }
        }

        /**
         * Only booked rows open details; other transaction kinds are ignored.
         */
        override fun onTransactionRowClicked(accountTransaction: AccountTransaction, view: View) {
            (accountTransaction as? AccountTransaction.Booked)?.let(::onBookedClicked)
        }

        override fun onDismiss() = Unit

        /**
         * Routes through clear, so a retry reloads with refresh.
         */
        override fun onRetry() = clear()

        override fun onLayoutReady(constraintLayout: androidx.constraintlayout.widget.ConstraintLayout) = Unit

        /** A failed load's retry: the account and its transactions again. */
        override fun clear() = load(true)

        /**
         * Inline messages are not displayed by this screen.
         */
        override fun show(inlineMessage: CompanyMessage) = Unit
    }

    /**
     * The toolbar colour at the header's [alpha]: [expandedColor] (transparent when null) while
     * the header shows in full (1), the text colour once it has collapsed (0).
     */
    fun blendColor(alpha: Float, expandedColor: Int?): Int =
        ColorUtils.blendARGB(requireContext().getColor(R.color.text_primary), expandedColor ?: Color.TRANSPARENT, alpha)

    companion object {
        // The key under which newInstance stores the account id and onViewCreated reads it back.
        const val ARG_ACCOUNT_ID = "accountId"

        // onViewCreated calls requireArguments, which throws without the bundle this sets.
        fun newInstance(accountId: TinkifiedAccount.Id) = P27AccountDetailsFragment().apply {
            arguments = bundleOf(ARG_ACCOUNT_ID to accountId)
        }
    }
}
