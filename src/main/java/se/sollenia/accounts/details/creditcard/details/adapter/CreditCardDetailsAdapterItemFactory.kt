/*
 * Turns a credit card's unbilled transactions into the flat list of rows that a details adapter
 * shows, and builds the inline error message for a failed load. buildItems sorts the input into
 * three buckets: payments, other, and the remaining non-reserved purchases. It then emits a
 * summary row, followed by a header with a summed amount and the transaction rows for each
 * non-empty bucket, in that order. Only after every row is added does markSectionEnds set each
 * transaction row's divider flag, because a row's flag depends on the row that follows it.
 */
package se.sollenia.accounts.details.creditcard.details.adapter

import android.content.Context
import androidx.annotation.StringRes
import app.util.Formats
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardTransactionType
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction
import se.sollenia.ungdom.R
import java.math.BigDecimal

/**
 * The context resolves every string that is shown, and retryCallback is cleared when the error
 * message's retry button is pressed.
 */
class CreditCardDetailsAdapterItemFactory(
    val context: Context,
    val retryCallback: InlineMessageHandler
) {

    /**
     * A null or empty list still yields one row, the summary, and any item that is not a
     * MasUnbilledTransaction is skipped. For payments of 100 and 50, the result is the summary, an
     * INCOMING header with 150, then two transaction rows.
     */
    fun buildItems(
        transactions: List<MasCreditCardTransaction>?,
        matchingSum: BigDecimal?
    ): ArrayList<CreditCardTransactionsItem> {
        val listReserved: MutableList<MasCreditCardTransaction> = ArrayList()
        val listPayments: MutableList<MasUnbilledTransaction> = ArrayList()
        // Keyed by place, with transactions of type other that have an empty place filed under
        // COUNTRY_FALLBACK.
        val listOther = mutableMapOf<String?, MutableList<MasUnbilledTransaction>>()

        transactions?.forEach {
            // The when checks the type before reservation, so a reserved payment still lands in
            // listPayments. A reserved transaction that is neither a payment nor other matches no
            // branch and is left out.
            if (it is MasUnbilledTransaction) {
                when {
                    it.trxType == MasCreditCardTransactionType.payment -> listPayments.add(it)
                    it.trxType == MasCreditCardTransactionType.other -> {
                        if (it.place.isNotEmpty()) {
                            if (listOther.containsKey(it.place)) {
                                listOther[it.place]?.add(it)
                            } else {
                                listOther[it.place] = mutableListOf(it)

                            }
                        } else if (listOther.containsKey(COUNTRY_FALLBACK)) {
                            listOther[COUNTRY_FALLBACK]?.add(it)
                        } else {
                            listOther[COUNTRY_FALLBACK] = mutableListOf(it)
                        }
                    }
                    !it.isReserved -> listReserved.add(it)
                }
            }
        }

        val result: ArrayList<CreditCardTransactionsItem> = ArrayList()

        // A null sum does not count as empty, so it gets the results title.
        val isEmpty = matchingSum == BigDecimal.ZERO
        val title = if (isEmpty) {
            context.getString(R.string.transactions_list_search_no_results_title)
        } else {
            context.getString(R.string.transactions_list_search_results_title)
        }
        val subtitle = context.getString(R.string.transaction_search_summary_subtitle)
        val sum = Formats.getInstance().formatNumber(matchingSum)

        // The summary row is always the first item, whatever the buckets hold.
        listOf(
            CreditCardTransactionsItem.MatchingTransactionsItem(
                title = title,
                subtitle = subtitle,
                amount = sum
            )
        ).let { result.addAll(it) }


        // The booked purchases (listReserved holds those that are not reserved) under their heading.
        if (listReserved.isNotEmpty()) {
            // This header sums amountValue, while the payment and other headers sum amount2.
            result += CreditCardTransactionsItem.SectionHeader(CreditCardTransactionsItem.SectionHeader.Type.UNBILLED, listReserved.fold(BigDecimal.ZERO) { sum, it -> sum + it.amountValue })
            listReserved.mapTo(result) { CreditCardTransactionsItem.Transaction(it, it.tinkTransaction?.category?.name, true) }
        }
        if (listPayments.isNotEmpty()) {
            // Payments follow the booked purchases, under a header whose total is amount2 folded
            // from zero; for example, 100 and 50 give 150.
            CreditCardTransactionsItem.SectionHeader(
                type = CreditCardTransactionsItem.SectionHeader.Type.INCOMING,
                amount = listPayments.map { it.amount2 }.fold(BigDecimal.valueOf(0))
                { acc, amount -> acc.plus(amount) }
            ).let { result.add(it) }

            listPayments.map {
                CreditCardTransactionsItem.Transaction(
                    transaction = it,
                    category = it.tinkTransaction?.category?.name,
                    isUnbillable = true
                )
            }.let { result.addAll(it) }
        }
        if (listOther.isNotEmpty()) {
            // The OTHER section is built from the group filed under COUNTRY_FALLBACK, that is, the
            // transactions with no place, and its header total is summed the same way as for
            // payments.
            listOther[COUNTRY_FALLBACK]?.let { list ->
                CreditCardTransactionsItem.SectionHeader(
                    type = CreditCardTransactionsItem.SectionHeader.Type.OTHER,
                    amount = list.map { it.amount2 }.fold(BigDecimal.valueOf(0))
                    { acc, amount -> acc.plus(amount) }
                ).let { result.add(it) }


               list.map {
                    CreditCardTransactionsItem.Transaction(
                        transaction = it,
                        category = it.tinkTransaction?.category?.name,
                        isUnbillable = true
                    )
                }.let { result.addAll(it) }
            }
        }

        // This must run last, because each transaction row's divider depends on the row after it,
        // which is only known once the list is complete.
        markSectionEnds(result)

        return result
    }

    /**
     * The title varies by caller, while the body and button label are fixed strings, and pressing
     * the button only clears retryCallback.
     */
    fun createTemporaryError(@StringRes titleRes: Int): InlineMessage {
        return InlineMessageFactory.buildTemporaryErrorMessage(
            title = context.getString(titleRes),
            message = context.getString(R.string.generic_content_error_body),
            buttonLabel = context.getString(R.string.common_action_retry),
            onPositiveButton = { retryCallback.clear() }
        )
    }

    companion object {

        // Key for "other" transactions that have no place
        private const val COUNTRY_FALLBACK = "joint"

        // The last transaction item of each section gets no divider
        fun markSectionEnds(items: ArrayList<CreditCardTransactionsItem>) {
            items.forEachIndexed { index: Int, item: CreditCardTransactionsItem ->
                if (item is CreditCardTransactionsItem.Transaction) {
                    // False when the next item is not a Transaction, or this is the last
                    // item. For [summary, header, T, T, header, T], the first T gets a divider and
                    // the other two get none.
                    item.useDivider =
                        !(index != items.lastIndex && items[index + 1] !is CreditCardTransactionsItem.Transaction ||
                            index == items.lastIndex)
                }
            }
        }
    }
}
