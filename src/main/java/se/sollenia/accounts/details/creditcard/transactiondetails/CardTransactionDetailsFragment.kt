/*
 * Shows one credit card transaction on its own screen, with a toolbar, headline fields and a list
 * of detail rows built from the transaction. onAttach takes the MasAdapter from a newly built
 * CreditCardDetailsComponent. onCreate reads the billed-mode flag, account and transaction from
 * the arguments set by newInstance, and onViewCreated fills the views through the binding. The
 * adapter is shared by the category picker, which finds the transaction in the account's list, and
 * by the listener registered for the life of the view. Detail rows are gathered as ExtrasItem
 * entries before any are inflated, so their order on screen is the order they are added.
 */
package se.sollenia.accounts.details.creditcard.transactiondetails

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding2.DetailRowBinding
import app.util.BaseFragment
import app.util.Formats
import bindings.viewBinding
import creditcard.inject.CreditCardDetailsComponent
import extensions.withArguments
import extras.ExtrasItem
import kotlinx.coroutines.internal.ModelHelpers
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import app.ui.binding4.FragmentCardTransactionDetailsBinding
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.math.MathContext

class CardTransactionDetailsFragment : BaseFragment(R.layout.fragment_card_transaction_details) {

    private val binding: FragmentCardTransactionDetailsBinding by viewBinding(BindingFactory)

    private var isBilledMode: Boolean = false
    /**
     * The displayed transaction's place in the account's list, found by its Tink row when the picker is tapped.
     */
    private var pendingIndex = 0

    private val transactionListener = CardTransactionListener()

    lateinit var masAdapter: MasAdapter
    lateinit var account: MasCreditCardAccount
    lateinit var transaction: MasCreditCardTransaction
    /** The category selection's request code, stored before the selection opens. */
    var requestCode = 0
    /**
     * Lazy, so it must not be read before onCreate has assigned transaction; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    val viewModel by lazy { CardTransactionDetailsViewModel(transaction) }

    /**
     * Runs before onCreate, so masAdapter is set by the time later lifecycle methods use it. The
     * activity's application must be an AccountsHostApplication, or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appServices = BaseApplication.getComponentFrom(context)
        val adapter = CreditCardDetailsComponent(
                appServices,
                (requireActivity().application as AccountsHostApplication).appDependencies()
        ).masAdapterProvider.get()
        AppHelpers.checkNotNullFromProvides(adapter)
        masAdapter = adapter
    }

    /**
     * Each argument is read under the key newInstance stored it with. A null arguments bundle or a
     * missing parcelable ends in IllegalArgumentException rather than a later lateinit failure.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isBilledMode = arguments?.getBoolean(ARGS_IS_BILLED_MODE)
            ?: throw IllegalArgumentException("Argument ARGS_IS_BILLED_MODE required")
        account = arguments?.getParcelable(ARGS_ACCOUNT)
            ?: throw IllegalArgumentException("Argument ARGS_ACCOUNT required")
        transaction = arguments?.getParcelable(ARGS_CARD_TRANSACTION)
            ?: throw IllegalArgumentException("Argument ARGS_CARD_TRANSACTION required")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.categoryCard.isVisible = !isBilledMode

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setBackNavigation(false)

            supportActionBar?.title = getString(R.string.transaction_details_pager_title)
        }

        binding.transactionTitle.text = Formats.getInstance().capWords(transaction.formattedSpecification)
        binding.transactionDate.text = transaction.getValueDate()?.let { Formats.getDateFormat("EEEE dd MMMM yyyy").format(it) } ?: ""
        binding.transactionAmount.text = Formats.getInstance().currencyFormatting(transaction.amountValue)

        val bookingDate: String = transaction.accountingDate?.let { Formats.formatDateFull(it) } ?: ""

        // The category card is always hidden on this screen
        binding.categoryCard.isVisible = false
        // The lookup runs on each tap, so it uses the adapter's current list for the account.
        // indexOfFirst matches on the Tink row id and yields -1 when nothing matches. Because null
        // equals null, a transaction without a Tink row matches the first entry that also has
        // none.
        binding.categoryPicker.root.setOnClickListener {
            val transactions = masAdapter.getTransactions(account)
            pendingIndex = transactions.indexOfFirst { it.tinkTransaction?.rowId == transaction.tinkTransaction?.rowId }
            TinkUtils.categorize(
                masAdapter,
                binding.categoryPicker,
                transactions,
                pendingIndex,
                listOf(account),
                {
                    binding.categoryCard.isVisible = false
                },
                ::onBackPressed
            )
        }

        // Rows are added in display order: location when the capitalized place is not empty, then
        // card holder, card number, either the foreign-currency rows or the VAT row, and the
        // booking date last.
        val details = ArrayList<ExtrasItem>()
        val place: String = Formats.getInstance().capWords(transaction.displayFormattedPlace)
        if (!TextUtils.isEmpty(place)) {
            details.add(ExtrasItem(R.string.transaction_details_location, null, place))
        }

        ModelHelpers.addDetailRow(details, R.string.card_transaction_details_card_holder, transaction.creditCard?.nameOnCard ?: "")
        ModelHelpers.addDetailRow(details, R.string.card_transaction_details_card_number, transaction.place)
        // The foreign-currency rows need specification and cardNumber both non-null and different,
        // compared case-sensitively. The markup text becomes null for "0" or an empty string;
        // otherwise its point becomes a comma and a percent sign is added, so 1.5 shows as 1,5%.
        if (transaction.specification != null && transaction.cardNumber != null && !transaction.specification!!.equals(transaction.cardNumber!!, ignoreCase = false)) {
            val yearlyCardMarkup = transaction.currencyMarkup().toString().trim().takeIf { it != "0" && it.isNotEmpty() }?.replace(".", ",")?.plus("%")

            ModelHelpers.addDetailRow(details, R.string.transaction_details_foreign_amount, Formats.getInstance().currencyFormatting(transaction.originalAmount) + " " + transaction.cardNumber)
            ModelHelpers.addDetailRow(details, R.string.loan_details_exchange_rate, Formats.getInstance().formatAmountCeiling(transaction.balance))
            ModelHelpers.addDetailRow(details, R.string.card_transaction_details_currency_markup, yearlyCardMarkup)
        } else if (transaction.vatValue.compareTo(BigDecimal.ZERO) != 0) {
            // The net amount is amount minus VAT. With amount 125 and VAT 25, the net is 100 and
            // the percentage is 25 / 100 * 100 = 25, so the row shows the VAT followed by (25%).
            // When amount equals VAT the net is zero and the percentage is left out, because
            // dividing a BigDecimal by zero throws ArithmeticException.
            val amountWithoutVAT = transaction.amountValue.subtract(transaction.vatValue, MathContext.DECIMAL128)
            val vatAmount = if (amountWithoutVAT.compareTo(BigDecimal.ZERO) != 0) {
                val vatPercentage = transaction.vatValue.divide(amountWithoutVAT, MathContext.DECIMAL128).multiply(BigDecimal("100"), MathContext.DECIMAL128)
                Formats.getInstance().currencyFormatting(transaction.vat) + "(" + Formats.formatDecimal(vatPercentage, 0, 0) + "%)"
            } else {
                Formats.getInstance().currencyFormatting(transaction.vat)
            }

            ModelHelpers.addDetailRow(details, R.string.card_transaction_details_vat, vatAmount)
        }
        val bookingDateText = transaction.accountingDateValue?.let { Formats.formatDateFull(it) }
            .takeUnless { TextUtils.isEmpty(it) } ?: "-"
        details.add(ExtrasItem(R.string.transaction_details_booking_date, null, bookingDateText))

        // Each row is inflated with attachToRoot false and then added explicitly. Only the last
        // row hides its divider. A long press copies the value, or an empty string when there is
        // none, and returns true so the press is consumed.
        for (extra in details.withIndex()) {
            val detailBinding = DetailRowBinding.inflate(LayoutInflater.from(requireContext()), binding.detailsList, false)
            detailBinding.title.text = extra.value.keyResId?.let { getString(it) } ?: extra.value.key
            detailBinding.value.text = extra.value.value ?: "-"
            detailBinding.divider.isVisible = extra.index != details.lastIndex
            detailBinding.root.setOnLongClickListener {
                copyToClipboard(extra.value.value.orEmpty())
                true
            }
            binding.detailsList.addView(detailBinding.root)
        }
        binding.transactionDetails.isGone = details.isEmpty()
    }

    /**
     * The listener is added once the view exists and removed in onDestroyView, so it is registered
     * once per view lifetime, even when the fragment's view is recreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            super.onCreateView(inflater, container, savedInstanceState).also {
                masAdapter.addMbidListener(transactionListener)
            }

    override fun onDestroyView() {
        masAdapter.removeMbidListener(transactionListener)
        super.onDestroyView()
    }

    /** Leaves the screen once a category is picked: the activity's own back. */
    fun onBackPressed() = requireActivity().onBackPressedDispatcher.onBackPressed()

    companion object Factory {

        private const val ARGS_IS_BILLED_MODE = "args.is_billed_mode"
        private const val ARGS_ACCOUNT = "args.account"
        private const val ARGS_CARD_TRANSACTION = "args.card_transaction"

        // Stores the three values under the keys that onCreate reads, so the keys here and in
        // onCreate must stay in step.
        fun newInstance(
                isBilledMode: Boolean,
                sebAccount: SebAccount?,
                transaction: MasCreditCardTransaction
        ) = CardTransactionDetailsFragment().withArguments(
                ARGS_IS_BILLED_MODE to isBilledMode,
                ARGS_ACCOUNT to sebAccount,
                ARGS_CARD_TRANSACTION to transaction
        )
    }
}
