/*
 * A screen that shows one account transaction: a header with its date, message, amount and
 * currency, an optional Tink category chooser, and a list of detail rows. The fragment gets its
 * dependencies in onAttach, reads the account, transaction and flag put there by newInstance in
 * onCreate, and binds the presenter there too. The presenter then drives the screen through the
 * TransactionDetailsView callbacks. showAccount picks the matching transaction from a response
 * and, for certain types, asks for full details, which come back in showTransactionDetails.
 * showRetry handles the fallback for each kind of transaction, and the options menu offers
 * deletion of removable upcoming transactions and a folder picker for screenshots.
 */
package se.sollenia.accounts.details.account

import encode.CoroutineUtils
import a6.viewBinding
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import screenshot.ScreenshotHelper
import java.text.ParseException
import javax.inject.Inject
import accounts.AccountDetailsRepository
import app.account.TransactionEntry
import dialogs.AlertDialogBuilder
import ui.dialog.DemoDialogFragment
import app.ui.binding4.FragmentTransactionDetailsBinding
import rn.Logger
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsPresenter
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsView
import transactions.TransactionsResponse
import se.sollenia.accounts.di.DaggerTransactionDetailsComponent
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.extensions.toDomainTinkTransaction
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.common.DetailsListAdapter
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.core.app.common.DetailsListItemUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.ExternalTransaction
import se.sollenia.model.mas.adapter.account.IkfCurrencyTransaction
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.account.SebTransactionType
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import se.sollenia.model.mas.api.PCBW5912
import se.sollenia.model.mas2.Mas2Transaction
import se.sollenia.ungdom.R
import app.details.listeners.TransactionDetails
import app.dialog.MessageDialogFragment
import se.sollenia.accounts.di.AccountsHostApplication
import app.util.BaseFragment
import app.util.Formats
import app.util.TransactionUtils
import app.util.ViewUtils
import navigation.showFragment
import app.util.showMasError
import zl.checkActivity

/**
 * Implements the view interface so the presenter can call back into it, and both clickable views
 * are sent to the single onClick, which tells them apart by view id.
 */
class TransactionDetailsFragment : BaseFragment(), TransactionDetailsView,
    View.OnClickListener {

    /**
     * Set from the arguments in onCreate and replaced in showAccount by the equal instance from
     * the response, so later bindings use the fresher data.
     */
    lateinit var transaction: SebTransaction
    lateinit var account: SebAccount
    /**
     * Stays empty until showAccount finds the current transaction in a response.
     */
    var transactions: List<SebTransaction> = emptyList()
    /**
     * Read from the arguments and used only to show or hide the similar-transactions row.
     */
    var showSimilar: Boolean = false

    private val adapter: DetailsListAdapter = DetailsListAdapter()
    private val binding by viewBinding(
        FragmentTransactionDetailsBinding::bind
    )

    private val transactionRelay = object : UpcomingTransactionRelay() {}

    @Inject
    lateinit var accountDetailsRepository: AccountDetailsRepository

    @Inject
    internal lateinit var engineeringPreferences: EngineeringPreferences

    /**
     * A plain public field. Each tap on the category chooser overwrites it with a new TinkUtils
     * sequence value, and the same value is passed to showCategories.
     */
    @JvmField
    var categoryId: Int = 0

    /**
     * Holds at most one dialog, because showProgressDialog dismisses the old one before creating
     * the next.
     */
    private var progressDialog: DemoDialogFragment? = null

    @Inject
    lateinit var presenter: TransactionDetailsPresenter

    /**
     * Created in onCreate after the launcher is registered. The launcher callback only runs later,
     * so the field is set by then.
     */
    internal lateinit var screenshotHelper: ScreenshotHelper

    /**
     * Registered in onCreate, because AndroidX requires registerForActivityResult to be called
     * before the fragment reaches the started state.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = BaseApplication.getComponentFrom(context)
        // The application object must be an AccountsHostApplication, otherwise this cast throws
        // ClassCastException.
        val application = requireActivity().application as AccountsHostApplication
        DaggerTransactionDetailsComponent.factory()
            .create(appComponent, application.appDependencies())
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written by newInstance. A missing or differently typed
        // argument makes these casts fail and the fragment crashes during creation.
        account = requireArguments().getParcelable<Parcelable>("Account") as SebAccount
        transaction = requireArguments().getParcelable<Parcelable>("Transaction") as SebTransaction
        showSimilar = requireArguments().getBoolean("showSimilar", false)

        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result with no URI falls back to Uri.EMPTY instead of null.
                val baseDocumentTreeUri = result.data?.data ?: Uri.EMPTY

                // Asks to keep write access to the chosen folder beyond this process, so
                // screenshots can be written there later.
                requireActivity().contentResolver?.takePersistableUriPermission(
                    baseDocumentTreeUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                screenshotHelper.baseDocumentTreeUri = baseDocumentTreeUri
            } else {
                // Any result other than RESULT_OK, including a cancelled picker, only logs and
                // leaves the helper's folder unchanged.
                Logger.logger.tag("FileUtility")
                Logger.logger.log("Some Error Occurred : ${result.data?.data}")
            }
        }

        screenshotHelper = ScreenshotHelper(requireActivity())
        // Without this call onCreateOptionsMenu is never invoked and the delete and screenshot
        // items do not appear.
        setHasOptionsMenu(true)
        // Attaches the injected presenter to this view with the fragment's lifecycle and
        // saved-state registry, under the PRESENTER_STATE key.
        CoroutineUtils.bindPresenter(
            presenter,
            this@TransactionDetailsFragment,
            lifecycle,
            savedStateRegistry,
            PRESENTER_STATE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is the same adapter that setDetailsItems fills, so it must be attached before any
        // presenter callback tries to show rows.
        binding.detailsList.apply {
            adapter = this@TransactionDetailsFragment.adapter
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(this@TransactionDetailsFragment.adapter.createDivider(this.context))
        }

        binding.transactionSimilarItemContainer.isVisible = showSimilar

        // Both listeners forward to onClick so all click handling stays in one place.
        binding.transactionSimilarItem.setOnClickListener { onClick(it) }

        binding.categoryContainer.setOnClickListener { onClick(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?,
    ): View {
        account.tinkAccount
        BaseApplication.Companion.session
        return inflateLayout(R.layout.fragment_transaction_details, inflater, container)
    }

    /**
     * Searches the response for an entry equal to the current transaction. If none matches, it
     * returns at once and the screen keeps what it already shows, so a response without this
     * transaction changes nothing.
     */
    override fun showAccount(response: TransactionsResponse) {
        val transactions = response.transactions

        val transaction = transactions.firstOrNull { it == this.transaction }
            ?: return

        this.transaction = transaction
        this.transactions = transactions
        this@TransactionDetailsFragment.bindTransactionInfo()
        // Starts with a single type row. For the types listed below, showTransactionDetails
        // replaces it later with the full rows from the presenter.
        val details = ArrayList<DetailsListItem?>()
        DetailsListItemUtils.addDetail(
            R.string.transaction_details_type,
            getTransactionTypeName(transaction),
            details
        )
        setDetailsItems(details)
        // Only these types ask the presenter for more details. For every other type the whole
        // details container is hidden, including the type row just set.
        when (this.transaction.transactionType) {
            SebTransactionType.payment,
            SebTransactionType.transfer,
            SebTransactionType.swish,
            SebTransactionType.cardTransaction,
            SebTransactionType.exchangeInformation,
            SebTransactionType.inboundForeignPayment,
            SebTransactionType.outboundForeignPayment
            -> presenter.onTransactionClicked(this.transaction)

            else -> binding.detailsListContainer.visibility = View.GONE

        }
    }

    override fun onDestroyView() {
        account.tinkAccount
        BaseApplication.Companion.session
        super.onDestroyView()
    }

    /**
     * The category part runs only while the fragment is added. The header part after it always
     * runs, so it needs a live binding.
     */
    internal fun bindTransactionInfo() {
        runIfAdded {
            val onlineConfig = accountDetailsRepository.appConfig
            // The category chooser is shown only when app config exists, Tink is enabled and the
            // account's Tink account can be categorised. In every other case the whole category
            // container is hidden.
            if (onlineConfig != null && onlineConfig.isTinkEnabled) {
                val tinkAccount = account.tinkAccount
                if (tinkAccount != null && tinkAccount.isCategorizable) {
                    val icon = binding.categoryChooser.categoryIcon
                    val name = binding.categoryChooser.categoryName
                    val code = transaction.presentationCode
                    val category =
                        transaction.tinkTransaction?.toDomainTinkTransaction()?.category
                    TinkUtils.bindCategory(icon, name, category, code)
                    // The hint appears only when the transaction already has Tink data.
                    binding.categoryChooser.categoryHint.isVisible =
                        transaction.tinkTransaction != null
                } else {
                    binding.categoryContainer.isVisible = false
                }
            } else {
                binding.categoryContainer.isVisible = false
            }
        }

        val transactionDate = TransactionUtils.getBookingDate(transaction)
        val messageString = TransactionUtils.cleanDescriptiveString(transaction)
        val amount = transaction.amount

        with(binding.transactionHeader) {
            // A null booking date gives an empty date. Otherwise the pattern prints the full
            // weekday name, a two-digit day, the full month name and a four-digit year.
            date.text =
                when {
                    transactionDate == null -> {
                        ""
                    }

                    else -> {
                        Formats.getDateFormat("EEEE dd MMMM yyyy")
                            .format(transactionDate)
                    }
                }
            message.text = Formats.getInstance().formatMessage(messageString)
            ViewUtils.setAmountText(this.amount, amount)
            // The currency title, code and separator appear only for IkfCurrencyTransaction.
            // Otherwise the code text is set to null, so no old value stays in the view.
            val isCurrencyValue = transaction is IkfCurrencyTransaction
            currencyTitle.isVisible = isCurrencyValue
            currencyCode.isVisible = isCurrencyValue
            separator.isVisible = isCurrencyValue
            currencyCode.text = when {
                isCurrencyValue -> {
                    transaction.currency
                }

                else -> null
            }
        }
    }

    /**
     * Mas2 transactions use their own type description, or an empty string when it is null.
     * Upcoming transactions use their event type. All others get a label looked up from the
     * transaction type.
     */
    private fun getTransactionTypeName(transaction: SebTransaction): String {
        return when (transaction) {
            is Mas2Transaction -> {
                transaction.transactionData.typeDescription ?: ""
            }

            is IkfUpcomingTransaction -> {
                transaction.upcomingTransactionEventType
            }

            else -> {
                TransactionUtils.getTypeLabel(context, transaction.transactionType)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The delete item is added only for removable upcoming transactions. The screenshot item
        // is added on every screen.
        if (transaction is IkfUpcomingTransaction && (transaction as IkfUpcomingTransaction).isRemoveable) {
            inflater.inflate(R.menu.menu_delete, menu)
        }

        inflater.inflate(R.menu.menu_screenshot, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_delete -> {
                // The transaction is removed only when the positive button of the confirmation
                // dialog is pressed. For any other transaction type the case falls through to
                // return false.
                if (transaction is IkfUpcomingTransaction) {
                    MessageDialogFragment.newInstanceWithPositiveButton(
                        getString(R.string.upcoming_transaction_dialog_delete_title),
                        getString(R.string.upcoming_transaction_dialog_delete_body),
                        getString(R.string.common_action_delete),
                        DialogInterface.OnClickListener { _, _ ->
                            presenter.removeTransaction(transaction)
                        }
                    ).showForActivity(activity, "delete_dialog")
                    return true
                }
            }

            R.id.menu_screenshot -> {
                // Opens the system folder picker. The chosen folder comes back through the
                // launcher callback registered in onCreate.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                launcher.launch(intent)
                return true
            }

            else -> return false
        }
        return false
    }

    override fun showError(masError: MasError) {
        showMasError(this, masError, null)
    }

    override fun showRemovedEvent(masRemovedEvent: MasRemovedEvent) {
        // The removal is tracked with context "details" before the UI decides what to show.
        val analyticData: MutableMap<String, String> = HashMap<String, String>()
        analyticData["context"] = "details"
        AnalyticsTrackers.track("Transaction Removed", "transaction removed", analyticData)

        // With a title, a dialog is shown and checkActivity runs only after OK. Without a title,
        // checkActivity runs at once. An empty message is replaced by the common information
        // string.
        if (masRemovedEvent?.title.isNullOrEmpty().not()) {
            val title = masRemovedEvent?.title
            val message: String? =
                if (masRemovedEvent?.message.isNullOrEmpty()) {
                    getString(R.string.common_information)
                } else {
                    masRemovedEvent?.message
                }
            activity?.let {
                AlertDialogBuilder(
                    requireActivity(),
                    R.style.Theme_Dialog_Alert
                )
                    .setPositiveButton(
                        R.string.common_action_ok,
                        DialogInterface.OnClickListener { _, _ -> checkActivity(activity) }
                    )
                    .setTitle(message)
                    .setMessage(title).create().show()
            }
        } else {
            checkActivity(activity)
        }
    }

    /**
     * External transactions get only the header, with the details list and similar row hidden.
     * Upcoming transactions get the header plus a type row, with the category hidden. Every other
     * kind hands the account back to the presenter through onAccountClicked.
     */
    override fun showRetry() {
        when (transaction) {
            is ExternalTransaction -> {
                bindTransactionInfo()
                binding.detailsListContainer.visibility = View.GONE
                binding.transactionSimilarItem.visibility = View.GONE
                hideProgress()
            }

            is IkfUpcomingTransaction -> {
                bindTransactionInfo()
                val details: ArrayList<DetailsListItem?> = ArrayList<DetailsListItem?>()
                DetailsListItemUtils.addDetail(
                    R.string.transaction_details_type,
                    getTransactionTypeName(transaction),
                    details
                )
                setDetailsItems(details)
                binding.categoryContainer.visibility = View.GONE
                hideProgress()
            }

            else -> {
                presenter.onAccountClicked(account)
            }
        }
    }

    override fun showTransactionDetails(details: TransactionEntry) {
        if (details != null) {
            val table = details.masTable
            var transactionDetails: PCBW5912?
            if (table is PCBW5912) {
                transactionDetails = table
            } else {
                transactionDetails = null
            }

            // isSwishReturnPayment is set only when the table is a PCBW5912, where it is true
            // exactly for type "REFU". For other tables the value in details stays as it came.
            if (transactionDetails != null) {
                details.isSwishReturnPayment = transactionDetails.type == "REFU"
            }
            // Because && binds tighter than ||, the tag shows when either of two cases holds. One
            // is a swish transaction with the engineering flag on. The other is any return
            // payment, for example a card transaction whose table type is "REFU".
            if (transaction.transactionType == SebTransactionType.swish && engineeringPreferences.isMarkSwishRefunds || details.isSwishReturnPayment) {
                binding.transactionHeader.tag.apply {
                    isVisible = true
                    startAnimation()
                }
            }

            // These rows replace the type-only list set in showAccount.
            val detailsTitles = TransactionDetails.buildTransactionDetails(
                requireContext(),
                details
            )
            setDetailsItems(detailsTitles)
            hideProgress()
        }
    }

    override fun showProgress() {
        binding.progressBar.show()
    }

    override fun hideProgress() {
        binding.progressBar.hide()
    }

    /**
     * Copies the rows into a new list for the adapter. An empty input hides the container and
     * clears the adapter. A non-empty input does not make a hidden container visible again.
     */
    private fun setDetailsItems(detailsTitles: List<DetailsListItem?>) {
        val items = ArrayList<DetailsListItem?>()
        if (detailsTitles.isEmpty()) {
            binding.detailsListContainer.visibility = View.GONE
        } else {
            items.addAll(detailsTitles)
        }
        adapter.setItems(items)
    }

    /** The screen keeps the transaction it was opened with, so an answer without transactions changes nothing. */
    override fun showEmptyState() = Unit

    /**
     * Ignored, just like showEmptyState, so the transaction the screen opened with stays visible.
     */
    override fun showNoTransactions() = Unit

    override fun showProgressDialog() {
        // Any earlier dialog is dismissed first, so no previous dialog is left on screen without a
        // reference.
        progressDialog?.dismissDialog()
        progressDialog =
            DemoDialogFragment.ProgressDialogFactory.create(
                getString(R.string.authentication_progress_dialog_status_loading),
                false,
                false,
            )
        progressDialog?.showDialog(
            activity,
            parentFragmentManager,
            "progressdialog"
        )
    }

    override fun hideProgressDialog() {
        progressDialog?.dismissDialog()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.transactionSimilarItem -> {
                // Opens the similar-transactions screen with the transaction's toString text and
                // the account.
                val fragment = SimilarTransactionsFragment.newInstance(
                    transaction.toString(),
                    account
                )
                showFragment(
                    requireActivity(),
                    fragment,
                    getString(R.string.similar_transactions_title)
                )
            }

            R.id.categoryContainer -> {
                // Every tap takes a new sequence value, so each chooser launch gets its own id.
                categoryId = TinkUtils.nextSequence()
                TinkAnalytics.source = "detailed"
                try {
                    Formats.getInstance().formatDate(transaction.presentationCode)
                } catch (ignored: ParseException) {
                }
                activity?.let {
                    TinkUtils.showCategories(
                        transaction.tinkTransaction, it,
                        binding.categoryChooser.categoryIcon,
                        categoryId
                    )
                }
            }

            else -> {}
        }
    }

    companion object {
        /**
         * The key under which the presenter's saved state is stored in the registry passed to
         * bindPresenter.
         */
        private const val PRESENTER_STATE =
            "com.melsanor.apputils.PRESENTER_STATE"

        /**
         * Writes the three argument keys that onCreate reads. Any renamed key must be changed in
         * both places.
         */
        fun newInstance(
            account: SebAccount,
            transaction: SebTransaction,
            showSimilar: Boolean,
        ): TransactionDetailsFragment {
            val fragment = TransactionDetailsFragment()
            val args = Bundle().apply {
                putParcelable("Account", account)
                putParcelable("Transaction", transaction)
                putBoolean("showSimilar", showSimilar)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
