/*
 * onViewCreated sets up the list and a progress bar. It then combines the similar transactions,
 * for the account and transaction from the arguments, with the aggregator's categories, and each
 * combined emission may hide the progress and rebuild the rows. Row clicks open a transaction's
 * details in a dialog, while paging and long clicks do nothing.
 */
package se.sollenia.accounts.details.account.p27

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import bindings.viewBinding
import fragments.showMessageDialogWithDefaults
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import se.sollenia.accounts.details.account.fragment.adapter.P27AllTransactionsAdapter
import se.sollenia.accounts.details.account.fragment.adapter.TransactionsItem
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.accounts.databinding.FragmentSimilarTransactionsBinding
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.data
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.ungdom.R

/**
 * The transactions similar to the one in the "Transaction" argument, on the account in the
 * "Account" argument (the similar-transactions row of the P27 transaction details), each under its
 * category at the aggregator; a click opens a transaction's details.
 */
class P27SimilarTransactionsFragment : BaseFragment(R.layout.fragment_similar_transactions), P27AllTransactionsAdapter.TransactionsListener {
    private val binding by viewBinding(FragmentSimilarTransactionsBinding::bind)

    private val transactionsAdapter by lazy { P27AllTransactionsAdapter(this) }

    /**
     * Read from the arguments on every access; throws NullPointerException when the "Account"
     * entry is missing.
     */
    private val account: TinkifiedAccount.Id
        get() = requireArguments().getParcelable("Account")!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.similarList.adapter = transactionsAdapter
        binding.similarList.layoutManager = LinearLayoutManager(requireContext())
        // Stays until the first result that is not Loading.
        binding.progressBar.show()
        val transaction = requireArguments().getParcelable<AccountTransaction.Id>("Transaction")!!
        val similarTransactions = BaseApplication.accountUseCases(requireContext()).getSimilarTransactionsUseCase()
        val categories = BaseApplication.localComponent(requireContext()).tinkCategoriesUseCase.execute()
        viewLifecycleOwner.lifecycleScope.launch {
            // The cast throws ClassCastException unless the account id is the Account kind of id.
            combine(similarTransactions(account as TinkifiedAccount.Id.Account, transaction), categories) { result, categoriesResult ->
                if (result !is Result.Loading) binding.progressBar.hide()
                // Empty until categories arrive, so rows first show without a category and are
                // rebuilt when the categories flow emits.
                val byId = categoriesResult.data?.categories?.associateBy(TinkCategory::id).orEmpty()
                // Rows change only on Success, indexed by position in the result.
                if (result is Result.Success) transactionsAdapter.items = result.data.transactions.mapIndexed { index, each ->
                    val category = (each as? AccountTransaction.Booked)?.enrichments?.category?.id?.let(byId::get)
                    TransactionsItem.Transaction(index, transaction = each, tinkCategory = category, isIncluded = true)
                }
            }.collect()
        }
    }

    override fun onLoadMore() = Unit

    /**
     * Opens the details with showSimilar set to false, in a dialog titled with the pager title
     * string.
     */
    override fun onTransactionClick(transaction: AccountTransaction.Booked) = showMessageDialogWithDefaults(activity,
        P27TransactionDetailsFragment.newInstance(account, transaction.id, showSimilar = false), getString(R.string.transaction_details_pager_title))

    override fun onTransactionLongClick(transaction: AccountTransaction, view: View) = Unit
}
