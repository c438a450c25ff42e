/*
 * Loads a credit card account's transactions, keeps those matching the current search filters and
 * hands the matches, with their summed amount, to the view. fetchTransactions loads in a
 * coroutine, drops reserved unbilled transactions and then calls applySearchFilters, which stores
 * the filters and starts an Android Filter. TransactionFilter works on the presenter's shared
 * fields: performFiltering fills filteredTransactions and total, and publishResults turns them
 * into adapter items for the view. Both steps hold the same lock, since Filter runs filtering
 * apart from the calling thread.
 */
package se.sollenia.accounts.details.creditcard.searchtransactions.mvp

import android.content.Context
import android.widget.Filter
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapterItemFactory
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsInteractor
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction
import se.sollenia.model.mas.adapter.model.MasError
import transactions.TransactionMatcher

internal class SearchCreditCardTransactionsPresenterImpl(
    model: CreditCardDetailsInteractor,
    private val context: Context) :
    MvpPresenter<SearchTransactionsView, CreditCardDetailsInteractor>(model), SearchTransactionsPresenter {

    /**
     * Guards filteredTransactions, total and items between the two filter callbacks.
     */
    private val lock = Any()

    private var items: List<CreditCardTransactionsItem> = emptyList()
    private var searchFilters: List<Any> = emptyList()
    private var transactions: List<MasCreditCardTransaction>? = null
    private var total: BigDecimal? = null
    private var filteredTransactions: MutableList<MasCreditCardTransaction> = ArrayList()
    private val listFilter : TransactionFilter by lazy{
        TransactionFilter()
    }

    private val itemFactory: CreditCardDetailsAdapterItemFactory by lazy {
        CreditCardDetailsAdapterItemFactory(context, CompanyMessageListener())
    }

    /**
     * Items are built once from all loaded transactions before filtering runs, then replaced when
     * the filter publishes its result.
     */
    override fun fetchTransactions(list: List<Any>, account: MasCreditCardAccount) {


        PresenterScopes.getAttachedScope(this).launch {
            try {
                view.showLoading()

                val result = model.loadAccountDetails(account, false, false)
                // Unbilled transactions flagged as reserved are left out of the search
                transactions = result.transactions?.filter { transaction ->
                    var unbilled = (transaction as? MasUnbilledTransaction)
                    // A null isReserved counts as not reserved, so such transactions stay in.
                    !(unbilled != null && (unbilled.isReserved ?: false))
                }

                items = itemFactory.buildItems(transactions, total)

                //search
                applySearchFilters(list)

                view.hideLoading()
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not swallowed by the generic handler
                // below.
                throw e
            } catch (e: Exception) {
                view.hideLoading()
                // Other failures only hide the loading state and show no error.
                if (e is MasError) {
                    view.showError(e)
                }
            }
        }
    }

    override fun applySearchFilters(list: List<Any>) {
        searchFilters = list
        // The constraint text is only checked for being non-empty; an empty one would return no
        // matches.
        listFilter.filter("perform")
    }

    inner class TransactionFilter: Filter(){
        override fun performFiltering(filter: CharSequence): Filter.FilterResults{
            synchronized(lock){
                filteredTransactions.clear()

                // Reset before the early returns, so an empty search or no transactions yields an
                // empty list with total zero.
                total = BigDecimal.ZERO

                if (filter.length == 0 || searchFilters.isEmpty()){
                    return FilterResults()
                } else if(transactions.isNullOrEmpty()){
                    return FilterResults()
                }

                // Keeps the matching transactions and sums up their amounts
                transactions?.let {
                    val list = ArrayList<MasCreditCardTransaction>()
                    for (transaction in it) {
                        // Example: two matches of 100 and 50 leave total at 150.
                        if (TransactionMatcher.matches(transaction, searchFilters)) {
                            list.add(transaction)
                            total = total?.add(transaction.amountValue)
                        }
                    }
                    filteredTransactions = list
                }

                // The results object is empty; the output reaches publishResults through
                // filteredTransactions and total.
                val filterResults =  FilterResults()
                return filterResults
            }
        }

        override fun publishResults(constraint: CharSequence, result: Filter.FilterResults) {
            synchronized(lock){
                // Rebuilt from the shared fields, replacing any items built in fetchTransactions.
                items = itemFactory.buildItems(filteredTransactions, total)

                view.showTransactions(items)
            }
        }
    }
}
