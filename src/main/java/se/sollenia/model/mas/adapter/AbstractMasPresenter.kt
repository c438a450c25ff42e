package se.sollenia.model.mas.adapter

import androidx.appcompat.widget.BackendResult
import androidx.viewpager2.widget.MasTripleResult
import bunt.Bunt
import events.AlertMessage
import link.Link
import payload.BuntResult
import mas.presentation.AccountResult
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * The MVP base presenter for implementation of MAS functionality.
 */
abstract class AbstractMasPresenter : MasBuntListener {
    /**
     * Null until setOpposite is called, and null again once it is cleared. Every show method below
     * drops its report while it is null.
     */
    internal var view: MasAccountListener? = null
    /** The id that its registry or manager files it under, and that the responses for it carry. */
    var retryCount = 0

    override fun attestRegistrarFiles(registrar: IkfRegistrar?) {}

    override fun updateAttestTask(task: SebBuntTask?) {
    }

    /**
     * Override this method if some reference cleanup needs to be done
     */
    override fun clearState() {}
    override fun loadAttestBunt(registrar: IkfRegistrar?) {}

    override fun loadAttestOverview() {}

    override fun attestFiles(files: BuntResult?) {}

    /**
     * Reports an error for the given bunt to the view.
     *
     * @param errorCode the system error code
     * @param bunt the current bunt item
     */
    open fun showError(errorCode: MasError?, bunt: Bunt?) {
        // Reports raised before a view is attached, or after it is cleared, are silently lost.
        view?.let {
            it.onSignResult(AccountResult(0, bunt, errorCode))
        }
    }

    /**
     * Passes the sign-files result to the view: the error, or the finished bunt when errorCode is null.
     *
     * @param errorCode the system error code
     * @param bunt the current bunt item
     */
    open fun showSignFilesResult(errorCode: MasError?, bunt: Bunt?) {
        view?.let {
            it.onSignFilesResult(BackendResult(errorCode, 16, bunt))
        }
    }

    /**
     * Passes the attest bunt, with its registrar and any error, to the view.
     *
     * @param errorCode the system error code
     * @param registrar the registrar
     * @param bunt the bunt
     */
    open fun showAttestBuntResult(errorCode: MasError?, registrar: IkfRegistrar?, bunt: IkfBunt?) {
        view?.let {
            it.onAttestBuntLoaded(MasTripleResult(errorCode, registrar, bunt, 3))
        }
    }

    /**
     * Asks the view to start the given login method.
     *
     * @param loginMethod the requested login method
     * @param bankType the requested bank type
     */
    open fun startLogin(s: String?, loginMethod: SebLoginMethod, bankType: String?, id: String?) {
        view?.let {
            it.onLoginRequested(AlertMessage(loginMethod, bankType, id))
        }
    }

    /**
     * Passes bind through unchanged, unlike the list, task and signal presenters, which always
     * pass false.
     */
    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        super.linkOpposite(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Unchecked cast: a target that is not a MasAccountListener throws ClassCastException, and
        // null detaches the view.
        this.view = t as MasAccountListener?
    }

    override fun getOpposite(): Any? {
        return view
    }
}
