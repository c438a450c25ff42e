/*
 * Exercises VerifyOtpPresenterImpl with a stub data source, a recording view and a recording flow
 * presenter, all appending to one events list so tests can assert call order. order answers the
 * code check and verification answers the resend. Both are read at call time, so reassigning one
 * makes the next call fail with that MasError code. Each action is followed by draining the main
 * looper before events are compared.
 */
package se.sollenia.core.app.otp.verify.mvp

import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.core.app.otp.OtpDataSource
import se.sollenia.core.app.otp.OtpFlowPresenter
import se.sollenia.core.app.otp.OtpFlowView
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode

@RunWith(RobolectricTestRunner::class)
class VerifyOtpPresenterImplTest {
    private val events = mutableListOf<String>()
    private var verification: OtpResult<Unit> = OtpResult.Success(Unit)
    private var order: OtpResult<Unit> = OtpResult.Success(Unit)

    private val model = object : OtpDataSource {
        override suspend fun loadPhoneNumber(): OtpResult<String> = OtpResult.Success("")
        override suspend fun loadVerification(): OtpResult<Unit> = verification
        // Records the ticket it checks, so the code reaching the backend shows up between loading
        // and hideLoading.
        override suspend fun loadOrder(ticket: String): OtpResult<Unit> = order.also { events += "check $ticket" }
    }

    private val verifyView = object : OtpVerifyView {
        override fun showLoading() { events += "loading" }
        override fun hideLoading() { events += "hideLoading" }
        override fun showCodeError() { events += "codeError" }
        override fun onError(throwable: Throwable) { events += "error ${(throwable as MasError).errorCode}" }
    }

    private val flow = object : OtpFlowPresenter {
        // Recorded so the test can see that exiting the flow closes it.
        override fun close() { events += "close" }
        override fun showMessage(message: String) { events += "sent to $message" }
        override fun attach(view: OtpFlowView) {}
        override fun detach() {}
        override fun start() {}
        override fun stop() {}
        override fun saveState(): Parcelable = throw UnsupportedOperationException()
        override fun restoreState(parcelable: Parcelable?) {}
    }

    /**
     * Builds a fresh presenter on each call: attach, no restored state, start, then drain the main
     * looper. The start itself records nothing here, which the first assertion relies on.
     */
    private fun started() = VerifyOtpPresenterImpl(model, flow).apply {
        attach(verifyView)
        restoreState(null)
        start()
        ShadowLooper.idleMainLooper()
    }

    /** The entered code is checked with the backend; a wrong code reaches the view, and the navigator ends the flow. */
    @Test
    fun verifyingTheCodeReportsAWrongCodeAndExitEndsTheFlow() {
        val presenter = started()
        presenter.verifyCode("123456")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loading", "check 123456", "hideLoading"), events)

        events.clear()
        order = OtpResult.Error(MasError(code = MasErrorCode.otpWrongCode))
        presenter.verifyCode("000000")
        ShadowLooper.idleMainLooper()
        // A rejected code still hides loading before the error reaches the view.
        assertEquals(listOf("loading", "check 000000", "hideLoading", "error otpWrongCode"), events)

        events.clear()
        // No looper idling follows, so closing through the navigator is recorded at once.
        presenter.navigator.exitFlow()
        assertEquals(listOf("close"), events)
    }

    /** A new code is sent to the phone, or the refusal reaches the view. */
    @Test
    fun resendingTheCodeReportsWhereItWentOrWhyNot() {
        val presenter = started()
        presenter.resendCode("0701234567")
        ShadowLooper.idleMainLooper()
        // Resending records no loading events, only the flow's message with the number.
        assertEquals(listOf("sent to 0701234567"), events)

        events.clear()
        verification = OtpResult.Error(MasError(code = MasErrorCode.otpCreationOutOfAttempts))
        presenter.resendCode("0701234567")
        ShadowLooper.idleMainLooper()
        // verification now fails, so this resend reports the refusal and sends nothing.
        assertEquals(listOf("error otpCreationOutOfAttempts"), events)
    }
}
