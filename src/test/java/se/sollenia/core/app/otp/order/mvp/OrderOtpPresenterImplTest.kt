/*
 * Drives OrderOtpPresenterImpl through its order step with a stub OtpDataSource, a recording view
 * and a recording flow presenter. Each view and flow callback appends a short string to events, so
 * every test asserts the exact order of calls as one list. The stub returns whatever phoneNumber
 * and verification hold at call time, so a test reassigns them to switch the next run to an error.
 * Assertions come after ShadowLooper.idleMainLooper(), which runs what is queued on the main
 * looper.
 */
package se.sollenia.core.app.otp.order.mvp

import android.os.Parcelable
import app.analytics.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.otp.OtpDataSource
import se.sollenia.core.app.otp.OtpFlowPresenter
import se.sollenia.core.app.otp.OtpFlowView
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode

@RunWith(RobolectricTestRunner::class)
class OrderOtpPresenterImplTest {
    private val events = mutableListOf<String>()
    /**
     * Read on every load, so assigning it before the next started() switches that run to a blank
     * number or an error.
     */
    private var phoneNumber: OtpResult<String> = OtpResult.Success("0701234567")
    private var verification: OtpResult<Unit> = OtpResult.Success(Unit)

    private val model = object : OtpDataSource {
        override suspend fun loadPhoneNumber(): OtpResult<String> = phoneNumber
        override suspend fun loadVerification(): OtpResult<Unit> = verification
        override suspend fun loadOrder(ticket: String): OtpResult<Unit> = OtpResult.Success(Unit)
    }

    private val orderView = object : OtpOrderView {
        override fun showLoading() { events += "loading" }
        override fun hideLoading() { events += "hideLoading" }
        override fun showOrderId(ticket: String) { events += "number $ticket" }
        // The cast means only a MasError can be reported here, and its code is what the assertions
        // compare.
        override fun onError(throwable: Throwable) { events += "error ${(throwable as MasError).errorCode}" }
        override fun showConfirmation() { events += "confirmation" }
        override fun navigateBack() { events += "back" }
    }

    private val flow = object : OtpFlowPresenter {
        override fun close() {}
        override fun showMessage(message: String) { events += "sent to $message" }
        override fun attach(view: OtpFlowView) {}
        override fun detach() {}
        override fun start() {}
        override fun stop() {}
        // Not called in these tests; a call would throw.
        override fun saveState(): Parcelable = throw UnsupportedOperationException()
        override fun restoreState(parcelable: Parcelable?) {}
    }

    @Before
    fun setUp() {
        // Sets AnalyticsTracker's shared engineeringPreferences from the Robolectric application
        // before any presenter runs.
        AnalyticsTracker.engineeringPreferences = EngineeringPreferences(RuntimeEnvironment.getApplication())
    }

    /**
     * Builds a fresh presenter on each call, attaches the recording view, restores no saved state,
     * starts it and drains the main looper. Several calls in one test append to the same events.
     */
    private fun started() = OrderOtpPresenterImpl(model, flow).apply {
        attach(orderView)
        restoreState(null)
        start()
        ShadowLooper.idleMainLooper()
    }

    /** The order step shows the stored number, or only the confirmation when none is stored or it can't be read. */
    @Test
    fun startShowsTheStoredNumberOrTheConfirmation() {
        started()
        assertEquals(listOf("loading", "number 0701234567", "back"), events)

        events.clear()
        phoneNumber = OtpResult.Success("")
        started()
        // An empty stored number counts as none, so the confirmation replaces the number.
        assertEquals(listOf("loading", "confirmation", "back"), events)

        events.clear()
        phoneNumber = OtpResult.Error(MasError(code = MasErrorCode.otpMissingPhoneNumber))
        started()
        // A failed read still shows the confirmation, then reports the error.
        assertEquals(listOf("loading", "confirmation", "error otpMissingPhoneNumber", "back"), events)
    }

    /** Ordering the SMS code tells the flow where it was sent; a refusal reaches the view. */
    @Test
    fun orderingTheSmsCodeReportsWhereItWentOrWhyNot() {
        val presenter = started()
        events.clear()
        presenter.orderOtpSms("0701234567")
        ShadowLooper.idleMainLooper()
        // A successful order hides loading and reports the number through the flow's showMessage.
        assertEquals(listOf("hideLoading", "sent to 0701234567", "back"), events)

        events.clear()
        verification = OtpResult.Error(MasError(code = MasErrorCode.otpCreationOutOfAttempts))
        presenter.orderOtpSms("0701234567")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("hideLoading", "error otpCreationOutOfAttempts", "back"), events)
    }
}
