package se.sollenia.model.mas.adapter

import androidx.appcompat.widget.BackendResult
import events.AlertEvent
import messages.BuntAccount
import materials.Session
import link.Link
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData
import se.sollenia.model.mas.adapter.model.SebMbidStatus

/**
 * The MVP base presenter for implementation of MAS OTP functionality.
 */
abstract class AbstractOtpPresenter : MasBuntCallbacks {
    /**
     * Null until setOpposite is called. showOtpError, showMbidStatus and forwardSignal do nothing
     * while it is null.
     */
    internal var view: MasTransferListener? = null

    override fun onBuntRefresh() {
    }

    override fun onBuntAccount(counter: BuntAccount?) {
    }

    override fun clearState() {}
    override fun onBuntIdle() {
    }

    /**
     * Reports an OTP error to the view.
     *
     * @param errorCode the system error code
     * @param context the callback context
     * @param method the requested OTP method
     * @param bankType the requested bank type
     * @param otpStatus the OTP status data
     */
    open fun showOtpError(errorCode: MasError?, context: String?, method: String?, bankType: String?, otpStatus : OtpStatusData?) {
        view?.let {
            it.onAuthResult(AlertEvent(errorCode, context, method, bankType, otpStatus))
        }
    }

    /**
     * Reports an MBID status to the view.
     *
     * @param error the MBID result
     */
    open fun showMbidStatus(error: SebMbidStatus?) {
        view?.let {
            // No error code is sent with an MBID status; the status goes as the third constructor
            // argument.
            it.onMbidStatusReceived(BackendResult(null, 14, error))
        }
    }

    override fun onBuntPause() {
    }

    override fun onBuntStatus() {
    }

    override fun onBuntStop() {
    }

    override fun onBuntResume() {
    }

    /**
     * Forwards a message to the view.
     * @param message the message to forward
     */
    fun forwardSignal(message: Session?){
        // The message is passed on as is, including null.
        view?.let {
            it.onAuthCompleted(message)
        }
    }

    /**
     * Passes bind through as given.
     */
    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        super.linkOpposite(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException for a target that is not a MasTransferListener; null detaches
        // the view.
        this.view = t as MasTransferListener?
    }

    override fun getOpposite(): Any? {
        return view
    }

}
