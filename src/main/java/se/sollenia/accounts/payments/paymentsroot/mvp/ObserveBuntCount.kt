package se.sollenia.accounts.payments.paymentsroot.mvp

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the model's payment states and shows them in the view
 */
@Suppress("FunctionName")
internal suspend fun SMEPaymentsPresenterImpl.`observeBuntCount`(scope: CoroutineScope, forceReload: Boolean) {
    val model: SMEPaymentsModel = model
    // Suspends until the flow completes; BuntCountCollector renders each emitted state.
    model.observeStates(scope, forceReload).collect(BuntCountCollector(this))
}
