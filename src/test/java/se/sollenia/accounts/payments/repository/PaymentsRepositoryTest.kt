/*
 * Feeds backend answers straight into the payments repository's two listeners and checks the state
 * flows they update. A success stores the bunt's e-invoices and tasks, or the loaded counts. A
 * failure becomes an Error that still carries the last good value. After release, both flows read
 * Idle and later answers leave them there.
 */
package se.sollenia.accounts.payments.repository

import analytics.SessionSource
import app.attest.pending.AttestCounts
import events.ErrorEvent
import java.lang.reflect.Proxy
import mas.presentation.AccountResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.OtpResult
import se.sollenia.accounts.payments.paymentsroot.mvp.BuntData
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import support.lazy.LazyRepository
import usecase.GetRoleUseCase

@RunWith(RobolectricTestRunner::class)
class PaymentsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, _, _ -> null } as SessionSource
    private val repository = PaymentsRepository(LazyRepository { TODO() }, BaseApplication.getComponentFrom(context).getMasAdapter(),
        GetRoleUseCase(session), EngineeringPreferences(context))

    @Test
    fun theAdaptersBuntAndCountsAreKeptWhileThePaymentsShowAFailureKeepsTheLastAndAfterReleaseAnswersAreDropped() {
        val bunt = IkpBunt()
        val counts = AttestCounts().apply { tasksToSendCount = 2 }
        val failure = MasError("Fel", "Försök igen")
        // Marked active before any answer is fed in.
        repository.isActive = true
        repository.paymentsListener.onBuntResult(AccountResult(0, bunt, null))
        repository.buntCountListener.onBuntCountLoaded(ErrorEvent(counts, null))
        assertEquals(OtpResult.Success(BuntData(bunt.eInvoiceTasks, bunt.tasks)), repository.updatesFlow.value)
        assertEquals(OtpResult.Success(counts), repository.observePaymentBuntCount.value)

        // Failure answers carry only the MasError; the expected Error pairs it with the data from
        // the earlier success.
        repository.paymentsListener.onBuntResult(AccountResult(0, null, failure))
        repository.buntCountListener.onBuntCountLoaded(ErrorEvent(null, failure))
        assertEquals(OtpResult.Error(failure, BuntData(bunt.eInvoiceTasks, bunt.tasks)), repository.updatesFlow.value)
        assertEquals(OtpResult.Error(failure, counts), repository.observePaymentBuntCount.value)

        // The later answers reach the same listener objects after release but change neither flow.
        repository.release()
        repository.paymentsListener.onBuntResult(AccountResult(0, bunt, null))
        repository.buntCountListener.onBuntCountLoaded(ErrorEvent(counts, null))
        assertEquals(OtpResult.Idle, repository.updatesFlow.value)
        assertEquals(OtpResult.Idle, repository.observePaymentBuntCount.value)
    }
}
