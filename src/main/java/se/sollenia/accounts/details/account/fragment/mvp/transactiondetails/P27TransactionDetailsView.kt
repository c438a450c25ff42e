/*
 * Declares what the details presenter calls on its screen: progress and loading, a MAS error, the
 * removal of an event, and the transaction's fields, detail sections, category, upcoming text and
 * bankgiro info.
 */
package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import app.presenter.BaseListView
import common.BgcInfo
import java.math.BigDecimal
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionDetailsSection
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

/** The transaction details screen as P27TransactionDetailsPresenter drives it. */
interface P27TransactionDetailsView : BaseListView {
    fun showProgress()

    fun hideProgress()

    fun hideLoading()

    fun showError(error: MasError)

    /**
     * Takes a null removed event as well.
     */
    fun onEventRemoved(masRemovedEvent: MasRemovedEvent?)

    /**
     * The amount comes as a BigDecimal beside its formatted text, and paymentTypeAndCard is the
     * only string here that is not nullable.
     */
    fun showTransactionDetails(
        bookingDate: String?,
        amountFormatted: String?,
        amount: BigDecimal,
        paymentTypeAndCard: String,
        transactionNumber: String?,
        authoriseDate: String?,
        showDetailsButton: Boolean
    )

    fun showDetailGroups(details: List<P27TransactionDetailsSection>)

    fun showTransactionDetailsList(details: List<P27TransactionDetailsSection>)

    fun showTransactionDetailsGroups(tagText: String?, details: List<P27TransactionDetailsSection>)

    /**
     * The category and the date may each be null.
     */
    fun showCategory(category: TinkCategory?, date: String?, showCategoryContainer: Boolean)

    fun showUpcomingInfo(info: String?)

    fun showBgcInfo(bgcInfo: BgcInfo)
}
