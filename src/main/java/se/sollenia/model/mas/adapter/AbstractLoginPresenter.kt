/*
 * Base presenter that stands on the MasAdapterView side of a link, with a MasAdapterListener as
 * its opposite. It wraps each outcome in an AccountResult or ErrorEvent for the listener's
 * matching callback. The number each wrapper carries tells the kind apart: 2 for send-files, 1 for
 * bunt results, 13 for task details and 14 for task changes. Nothing is reported until setOpposite
 * has stored a listener.
 */
package se.sollenia.model.mas.adapter

import bunt.Bunt
import app.attest.pending.AttestCounts as BuntCount
import events.AlertMessage
import java.util.ArrayList
import link.Link
import nl.AccountDetails as DetailsNotice
import nl.DialogContent as DialogNotice
import nl.Message as MessageNotice
import nl.Prompt as PromptNotice
import events.ErrorEvent
import mas.presentation.AccountResult
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask

/**
 * The MVP base presenter implementing MasAdapterView callbacks for a MasAdapterListener target.
 */
abstract class AbstractLoginPresenter : MasAdapterView {
    /**
     * Set only through setOpposite; every notify method drops its report while it is null.
     */
    internal var view: MasAdapterListener? = null
    /**
     * This class never reads or changes it.
     */
    var retryCount = 0

    /**
     * All MasAdapterView callbacks from here to setAccountList are empty, so a subclass overrides
     * only those it needs.
     */
    override fun showEmptyState() {
    }

    override fun showTitle(id: String) {
    }

    override fun showDialog(c: DialogNotice?) {
    }

    override fun showLoading() {
    }

    override fun hideProgress() {
    }

    override fun showPrompt(c: PromptNotice?) {
    }

    override fun showToast(id: String) {
    }

    override fun setButtonEnabled(enabled: Boolean) {
    }

    override fun removeFile(data: MasFile?) {
    }

    override fun showFile(data: MasFile?) {
    }

    override fun showBuntTask(task: SebBuntTask?) {
    }

    override fun showDetails(message: DetailsNotice?) {
    }

    override fun close() {
    }

    override fun showMessage(message: MessageNotice?) {
    }

    override fun setAccountList(list: ArrayList<*>?) {
    }

    override fun clearState() {}
    /**
     * Reports through onSendFilesResult as an AccountResult of kind 2, with the bunt ahead of the
     * error code.
     */
    internal open fun notifyLoginError(errorCode: MasError?, bunt: Bunt?) {
        view?.let {
            it.onSendFilesResult(AccountResult(2, bunt, errorCode))
        }
    }

    /** The end of a bunt's load or signing: the bunt, or the error it failed with. */
    internal open fun onTaskResult(errorCode: MasError?, bunt: Bunt?) {
        view?.let {
            it.onBuntResult(AccountResult(1, bunt, errorCode))
        }
    }

    /**
     * Reads the listener through getOpposite rather than view, so a subclass that overrides
     * getOpposite changes who receives this.
     */
    internal open fun notifyTaskError(errorCode: MasError?, task: SebTask?) {
        (getOpposite() as MasAdapterListener?)?.let {
            it.onTaskDetailsLoaded(ErrorEvent(errorCode, 13, task))
        }
    }

    /**
     * Sent as an ErrorEvent of kind 14 to onTaskChanged.
     */
    internal open fun notifyRegistrationError(errorCode: MasError?, bunt: Bunt?) {
        view?.let {
            it.onTaskChanged(ErrorEvent(errorCode, 14, bunt))
        }
    }

    /**
     * The count goes first in the ErrorEvent and the error code second, unlike the other events
     * here.
     */
    internal open fun notifyBuntCount(buntCount: BuntCount, errorCode: MasError?) {
        (getOpposite() as MasAdapterListener?)?.let {
            it.onBuntCountLoaded(ErrorEvent(buntCount, errorCode))
        }
    }

    /**
     * Builds the AlertMessage from loginMethod, bankType and identity.
     */
    internal fun startLogin(step: String?, loginMethod: SebLoginMethod, bankType: String?, identity: String?) {
        view?.let {
            it.onLoginRequested(AlertMessage(loginMethod, bankType, identity))
        }
    }

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        super.linkOpposite(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a MasAdapterListener or null.
        this.view = t as MasAdapterListener?
    }

    /**
     * notifyTaskError and notifyBuntCount read the listener through this method.
     */
    override fun getOpposite(): Any? {
        return view
    }
}
