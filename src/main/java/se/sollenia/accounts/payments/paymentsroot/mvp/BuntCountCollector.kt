/*
 * Turns each payments state from the model's flow into list items and shows them in the
 * presenter's view. Every Success, Loading or Error state rebuilds the items from the data it
 * carries, and Error also adds an error item.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import result.OtpResult
import kotlinx.coroutines.flow.FlowCollector
import se.sollenia.accounts.payments.paymentsroot.adapter.BuntOverviewItemsFactory

class BuntCountCollector(private val presenter: SMEPaymentsPresenterImpl) :
        FlowCollector<OtpResult<SmePaymentsResponse>> {

    override suspend fun emit(value: OtpResult<SmePaymentsResponse>) {
        with(presenter) {
            val prefs = prefs
            val engineeringPreferences = engineeringPreferences
            val context = context
            // The factory is rebuilt on each emission, so it uses the presenter's context and
            // preferences as they are at that moment.
            val buntOverviewItemsFactory = BuntOverviewItemsFactory(context, engineeringPreferences, prefs)
            when (value) {
                is OtpResult.Success -> {
                    val paymentItems = buildItems(
                            context,
                            buntOverviewItemsFactory,
                            value.data,
                            null)

                    view.showPayments(paymentItems.toList())
                    view.hideEmpty()
                }

                is OtpResult.Loading -> {
                    // Loading shows whatever data the state already holds but, unlike Success and
                    // Error, leaves the empty view as it is.
                    val paymentItems = buildItems(
                            context,
                            buntOverviewItemsFactory,
                            value.data,
                            null)

                    view.showPayments(paymentItems.toList())
                }

                is OtpResult.Error -> {
                    // The error item gets the action from errorItem(), and buildItems combines it
                    // with any data the error state still carries.
                    val errorItem = buntOverviewItemsFactory.createError(errorItem())
                    val paymentItems = buildItems(
                            context,
                            buntOverviewItemsFactory,
                            value.data,
                            errorItem)

                    view.showPayments(paymentItems.toList())
                    view.hideEmpty()
                }

                else -> {
                    // Nothing is shown before a load (Idle, Initial, Empty)
                }
            }
        }
    }
}
