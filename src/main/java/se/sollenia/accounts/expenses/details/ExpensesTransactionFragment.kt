/*
 * Shows the details of one Tink transaction that is passed in the fragment arguments. onCreate
 * reads that required transaction and builds an ExpensesComponent to get the TinkExpenses
 * instance. onViewCreated sets up the toolbar and draws the summary at once. It then starts
 * coroutines that load the latest account to fill the details list and, when an engineering flag
 * is on, collect the transactions flow to refresh the category. tinkTransaction is shared state:
 * it is set in onCreate, may be replaced by the flow collector, and is read again by
 * updateTransactionView on every resume.
 */
package se.sollenia.accounts.expenses.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import expenses.ExpensesComponent
import extensions.appComponent
import extensions.engineeringPreferences
import kotlinx.coroutines.launch
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.core.app.common.DetailsListAdapter
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.core.app.common.addConditionalDetail
import se.sollenia.core.app.common.addDetail
import se.sollenia.core.app.common.addOptionalDetail
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.MasAdapterFragment
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.feature.accounts.databinding.FragmentExpensesTransactionDetailBinding
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.tink.TinkExpenses
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.MasExternalAccount
import se.sollenia.ungdom.R
import text.toAccountTitle
import app.util.Formats
import app.util.ViewUtils
import viewbinding.viewBinding
import java.util.Date

class ExpensesTransactionFragment : MasAdapterFragment() {

    /**
     * Resolved on first access, which happens inside the view coroutine; its fetchLatest result
     * may be null, and then the details list is left unfilled.
     */
    private val statisticsAdapter by lazy {
        appComponent.masAdapter.accountLoader
    }
    private val binding by viewBinding(FragmentExpensesTransactionDetailBinding::bind)

    /**
     * Created once per fragment instance, so it outlives each view and is reattached to the new
     * RecyclerView in onViewCreated.
     */
    private val detailsAdapter = DetailsListAdapter()
    private val transactionObserver = TransactionObserver()

    private var position = 0

    /**
     * Both lateinit fields are assigned in onCreate, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getTinkExpenses: TinkExpenses
    private lateinit var tinkTransaction: TinkTransaction

    override fun onResume() {
        super.onResume()
        // Redraws from the current tinkTransaction, which the flow collector may have replaced
        // since the view was created.
        updateTransactionView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)
            supportActionBar?.title = "Details"
        }

        // Draws the summary from the argument data straight away, before either coroutine has
        // produced anything.
        updateTransactionView()

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs while the view is at least CREATED and is cancelled when it falls
            // below that.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                binding.progressBar.show()
                // Suspends until the account loads, with the progress bar visible meanwhile; if
                // repeatOnLifecycle restarts the block, the load and spinner run again.
                val account = statisticsAdapter.fetchLatest()
                binding.progressBar.hide()
                if (account != null) {
                    // A null tinkAccount counts as not a card, because only a strict true from
                    // isCard selects the card strings.
                    val shouldUseTinkCategories = account.tinkAccount?.isCard() == true
                    val isExternalAccount = account is MasExternalAccount
                    if (!isExternalAccount) {
                        binding.tinkMoreInfo.text = getString(
                            if (shouldUseTinkCategories) {
                                R.string.tink_more_transaction_info_card
                            } else {
                                R.string.tink_more_transaction_info
                            }
                        )
                    } else {
                        binding.tinkMoreInfo.isGone = true
                    }

                    // The shared banner is only ever made visible here and is never hidden again.
                    if (tinkTransaction.isShared) {
                        binding.tinkSharedTransactionInfo.isVisible = true
                    }

                    val accountTitle = account.accountId.toAccountTitle()
                    val accountNumber = Formats.getInstance().formatSebAccountNumber(account)
                    val accountInfo = "$accountTitle\n$accountNumber"
                    val titleRes = if (shouldUseTinkCategories) {
                        R.string.tink_transaction_from_card
                    } else {
                        R.string.tink_transaction_from_account
                    }

                    val detailsList = mutableListOf<DetailsListItem>()
                    // The cast is guarded by isExternalAccount, so the bank row gets a null
                    // provider name for every non-external account.
                    val externalAccount = if (isExternalAccount) account as MasExternalAccount else null
                    detailsList.addOptionalDetail(
                        R.string.transaction_details_bank,
                        externalAccount?.connectedProvider?.displayName
                    )
                    detailsList.addDetail(titleRes, accountInfo)

                    // The third argument is the transaction's shared flag, so the original amount
                    // row depends on isShared.
                    detailsList.addConditionalDetail(
                        R.string.tink_transaction_original_amount,
                        Formats.getInstance().currencyFormatting(tinkTransaction.amount),
                        tinkTransaction.isShared
                    )
                    // When detailsList is empty, the list view is hidden and the adapter still
                    // receives an empty list.
                    val details = mutableListOf<DetailsListItem>().also {
                        if (detailsList.isEmpty()) {
                            binding.detailsList.isGone = true
                        } else {
                            it.addAll(detailsList)
                        }
                    }
                    detailsAdapter.setItems(details)
                }
            }
        }

        // The flag is read once per view creation, so toggling it takes effect only on the next
        // view.
        if (engineeringPreferences.isTinkExpensesEnabled()) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Looks up the transaction with the same id in each emitted result. On a match
                    // it replaces tinkTransaction and restyles only the category, so the date,
                    // message and amount stay stale until the next onResume.
                    getTinkExpenses.repository.transactionsFlow().collect { result ->
                        result.dataOrNull()?.transactions?.apply {
                            val transaction = firstOrNull {
                                it.id == tinkTransaction.id
                            }
                            if (transaction != null) {
                                tinkTransaction = transaction
                                TinkUtils.styleCategoryBackground(
                                    binding.categoryContainer.categoryIcon,
                                    tinkTransaction.category
                                )
                                binding.categoryContainer.categoryName.text =
                                    TinkUtils.getCategoryName(context, tinkTransaction.category)
                            }
                        }
                    }
                }
            }
        }

        binding.detailsList.apply {
            adapter = this@ExpensesTransactionFragment.detailsAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(this@ExpensesTransactionFragment.detailsAdapter.createDivider(context))
        }

        // The summation card is reused here without its currency code, currency title or
        // separator.
        binding.summationCard.apply {
            currencyCode.isGone = true
            currencyTitle.isGone = true
            separator.isGone = true
        }

        binding.categoryContainer.root.setOnClickListener {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments are missing or have no parcelable under this key, so callers
        // must always supply it.
        tinkTransaction = arguments?.getParcelable("ARGS_TINK_TRANSACTION")
            ?: throw IllegalArgumentException(
                "ARGS_TINK_TRANSACTION is a required argument"
            )
        // The observer is added to the inherited client list before updateClient is called with
        // it.
        registeredClients.add(transactionObserver)
        updateClient(transactionObserver, true)

        val domainComponent = BaseApplication.getLocalComponent(requireContext())
        val dataComponent = BaseApplication.getDataComponent(requireContext())
        val appServices = BaseApplication.getComponentFrom(requireContext())
        // Throws ClassCastException if the hosting application is not an AccountsHostApplication.
        val appDependencies = (requireActivity().application as AccountsHostApplication).appDependencies()
        val component = ExpensesComponent(appServices, appDependencies, domainComponent, dataComponent)
        getTinkExpenses = component.domainComponent.tinkExpenses()
    }

    /**
     * Called from both onViewCreated and onResume. The isAdded guard stops binding access while
     * the fragment is detached.
     */
    private fun updateTransactionView() {
        if (!isAdded) return
        with(tinkTransaction) {
            // A null category skips the whole summary, including the date, message and amount, not
            // just the category row.
            if (category != null) {
                TinkUtils.styleCategoryBackground(binding.categoryContainer.categoryIcon, category)
                binding.categoryContainer.categoryName.text = TinkUtils.getCategoryName(
                    context,
                    category
                )
                // The Date constructor reads timestamp as milliseconds since the epoch. The
                // pattern gives the full weekday name, a two-digit day, the full month name and a
                // four-digit year.
                val date = Date(timestamp)
                binding.summationCard.date.text =
                    Formats.getDateFormat("EEEE dd MMMM yyyy").format(date)
                binding.summationCard.message.text = Formats.getInstance().formatName(description)
                ViewUtils.setAmountText(binding.summationCard.amount, displayAmount())
            }
        }
    }

    /**
     * Inflates without attaching to the container; the viewBinding delegate binds to this root
     * view when binding is first read.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_expenses_transaction_detail,
            container,
            false
        )
    }

    /**
     * Adds no members of its own; the fragment holds a single instance and registers it in
     * onCreate.
     */
    class TransactionObserver : UpcomingTransactionRelay()

    companion object
}
