/*
 * Checks how the business payments presenter turns bunt counts from a state flow into overview
 * rows. The fake model hands the presenter the test's MutableStateFlow from observeStates.
 * Assigning `states.value` and idling the main looper pushes a new result through the presenter
 * into the fake view. The view appends one text line per render.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import analytics.SessionSource
import app.attest.pending.AttestCounts
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import messages.InlineMessageContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsOverviewAdapter.OverviewItem
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

@RunWith(RobolectricTestRunner::class)
class SMEPaymentsPresenterImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val shown = mutableListOf<String>()
    /**
     * Starts Idle; the expected output has no line for it, only for the two later values.
     */
    private val states = MutableStateFlow<OtpResult<SmePaymentsResponse>>(OtpResult.Idle)

    private val model = object : PrivatePaymentsPresenterBase {
        override suspend fun fetchPaymentsInfoMessage(): InlineMessageContent? = null
        override fun observeStates(coroutineScope: CoroutineScope, refresh: Boolean): StateFlow<*> = states
        override fun observeScope(scope: CoroutineScope) = Unit
        override fun onResume() = Unit
        override fun onDestroy() = Unit
        override fun clear() = Unit
        override fun cancelSigning() = TODO()
        override fun onPause() = TODO()
        override fun onStart() = TODO()
    }

    private val view = object : PrivatePaymentsListView {
        override fun showPayments(list: List<PaymentsItem>) {
            shown += list.joinToString { item ->
                when (item) {
                    is PaymentsItem.Error -> "error"
                    is PaymentsItem.PaymentOverviewSection -> item.sectionItems.joinToString { row ->
                        (row as OverviewItem.PaymentOverview<*>).run { "$paymentType $tasksCount" }
                    }
                    else -> item.javaClass.simpleName
                }
            }
        }
        override fun hideEmpty() = Unit
        override fun showEmpty() = Unit
    }

    /**
     * filesToSendCount is fixed at 1, and the to-sign row shows it added to tasksToSendCount. For
     * example, counts(2, 3, 4) renders as FILES_TO_SIGN 3, FILES_TO_ATTEST 3, FILES_PENDING_ATTEST
     * 4.
     */
    private fun counts(toSend: Int, toAttest: Int, waiting: Int) = SmePaymentsResponse(BuntWrapper(AttestCounts().apply {
        tasksToSendCount = toSend
        filesToSendCount = 1
        taskRegistrarsToAttestCount = toAttest
        tasksWaitingForAttestCount = waiting
    }, false), null, null, null)

    @Test
    fun theCompanysBuntCountsAreShownAsToSignToAuthoriseAndAwaitingRowsAndAFailedLoadAddsTheRetry() {
        // Session proxy that answers null to every call.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, _, _ -> null } as SessionSource
        val presenter = SMEPaymentsPresenterImpl(model, context, SebPreferences(context), GetSessionUseCase(session),
            RemoveInfoMessagesUseCase(session), EngineeringPreferences(context))
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        states.value = OtpResult.Success(counts(2, 3, 4))
        // Idling after each value lets the collector see it before the next assignment. A
        // StateFlow keeps only its latest value, so without this idle the success render could be
        // skipped.
        ShadowLooper.idleMainLooper()
        // A failed load with counts(0, 0, 1) still shows its counts, after an error row;
        // FILES_TO_SIGN 1 is the fixed file count alone.
        states.value = OtpResult.Error(IllegalStateException("offline"), counts(0, 0, 1))
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf(
                "FILES_TO_SIGN 3, FILES_TO_ATTEST 3, FILES_PENDING_ATTEST 4",
                "error, FILES_TO_SIGN 1, FILES_TO_ATTEST 0, FILES_PENDING_ATTEST 1",
            ),
            shown
        )
    }
}
