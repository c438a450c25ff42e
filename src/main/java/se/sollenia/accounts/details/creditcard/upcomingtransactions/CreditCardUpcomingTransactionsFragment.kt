/*
 * Reads the card account and its upcoming transactions from the arguments that newInstance sets.
 * It puts the layout's toolbar up as the action bar with the upcoming title and lists the
 * transactions through the card transactions adapter. No presenter or fetch is involved, so the
 * list is exactly what was passed in. The fragment is the adapter's listener: a row tap opens the
 * details in a dialog, and the other two callbacks do nothing.
 */
package se.sollenia.accounts.details.creditcard.upcomingtransactions

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding4.FragmentLatestInvoiceBinding
import app.util.BaseFragment
import app.util.ErrorDialogs
import bindings.viewBinding
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.ungdom.R

/**
 * The card's upcoming transactions, as the details screen's upcoming row hands them on, in the
 * card transaction rows; a tap opens the transaction's details.
 */
class CreditCardUpcomingTransactionsFragment : BaseFragment(R.layout.fragment_latest_invoice), CreditCardTransactionsAdapter.TransactionListener {

    private val binding by viewBinding(FragmentLatestInvoiceBinding::bind)

    private lateinit var account: MasCreditCardAccount

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an account the fragment fails at once with an IllegalStateException.
        account = requireArguments().getParcelable(ARG_ACCOUNT) ?: error("Argument $ARG_ACCOUNT is required")
        // A missing list shows as an empty one through orEmpty, not as an error.
        val transactions = requireArguments().getParcelableArrayList<MasCreditCardTransaction>(ARG_TRANSACTIONS).orEmpty()
        (activity as AppCompatActivity).apply {
            // The host must be an AppCompatActivity, as the cast above throws otherwise. The
            // action bar then uses this layout's toolbar with an up arrow.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.upcoming_transactions)
        }
        binding.contentList.layoutManager = LinearLayoutManager(requireContext())
        binding.contentList.adapter = CreditCardTransactionsAdapter(account, this).apply {
            // Each row but the first draws the divider above it.
            submitList(transactions.mapIndexed { index, transaction -> CreditCardTransactionsItem.Transaction(transaction, null, false, index > 0) })
        }
    }

    /**
     * Passes false as the factory's first argument, with the shown account and the tapped
     * transaction, into a dialog titled with the transaction details pager title.
     */
    override fun onTransactionClick(transaction: MasCreditCardTransaction) {
        ErrorDialogs.showMessageDialogWithDefaults(
            requireActivity(),
            CardTransactionDetailsFragment.Factory.newInstance(false, account, transaction),
            getString(R.string.transaction_details_pager_title)
        )
    }

    /** The rows hide the category image, so it takes no taps. */
    override fun onTransactionImageClick(transaction: MasCreditCardTransaction, view: ImageView) = Unit

    /** The list has no search row. */
    override fun onSearchClick() = Unit

    companion object {
        private const val ARG_ACCOUNT = "args.account"
        private const val ARG_TRANSACTIONS = "args.transactions"

        /**
         * Takes an ArrayList because putParcelableArrayList needs one. onViewCreated reads both
         * keys back.
         */
        fun newInstance(incomingAccount: MasCreditCardAccount, transactions: ArrayList<MasCreditCardTransaction>) =
            CreditCardUpcomingTransactionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ACCOUNT, incomingAccount)
                    putParcelableArrayList(ARG_TRANSACTIONS, transactions)
                }
            }
    }
}
