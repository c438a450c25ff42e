package se.sollenia.model.mas.adapter

import androidx.appcompat.widget.BackendResult
import events.AlertMessage
import java.util.ArrayList
import link.Link
import events.ErrorEvent
import mas.presentation.AccountResult
import mas.presentation.ListResult
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import taskrequest.GetTaskDetailsReq

/**
 * The MVP base presenter forwarding task calls to its MasAdapterView target.
 */
abstract class AbstractTaskPresenter : MasAdapterListener {
    /**
     * Null until setOpposite is called. getTaskNames, addTasks, refresh and getInvoices throw
     * NullPointerException without a view, while runBuntTask just does nothing.
     */
    internal var view: MasAdapterView? = null

    /** The MAS request this presenter last sent through its view (a task read, carrying the attest flag); null until then. */
    var request: GetTaskDetailsReq? = null

    /**
     * Override this method in order to prepare the implementation for release.
     */
    override fun clearState() {}
    override fun showMasError(error: MasError?) {}

    override fun onBuntCountLoaded(event: ErrorEvent?) {}

    override fun onExecutingWithoutSigning() {}

    override fun onTaskDetailsLoaded(event: ErrorEvent?) {

    }

    override fun onPlotFilesAdded(event: ErrorEvent?) {

    }


    override fun onBuntResult(result: AccountResult) {

    }

    override fun onCancel() {

    }

    override fun onSendFilesResult(result: AccountResult?) {

    }

    /**
     * Get the selected ids from the view.
     * @return the list of ids.
     * @throws NullPointerException if no view has been set
     */
    fun getTaskNames() : List<String> {
        return view!!.getSelectedIds()
    }

    /**
     * Passes the given list to the view's account list.
     * @param list the list of tasks to add
     */
    fun addTasks(list: ArrayList<*>?) {
        // The list is handed over as given, null included; it is not copied here.
        view!!.setAccountList(list)
    }

    /** The ids selected in the view, under the name the attest list reads them by. */
    val selectedIds: List<String> get() = getTaskNames()

    /** Selects the given ids in the view, beside those already selected (as addTasks). */
    fun selectAll(ids: List<String>) = addTasks(ArrayList(ids))

    /** Clears the view's selection: closing the view clears it (as refresh). */
    fun unselectAll() = refresh()

    override fun onTaskDeleted(b: ErrorEvent?) {

    }

    override fun onLoginRequested(message: AlertMessage?) {

    }

    override fun onNetworkError(signal: MasError) {
    }

    override fun onTaskChanged(event: ErrorEvent) {

    }

    override  fun onRefreshDone() {

    }

    /**
     * Asks the view to close.
     */
    fun refresh() {
        // This only closes the view and reloads nothing. It throws NullPointerException when no
        // view is set.
        view!!.close()
    }

    override fun onFileContentsLoaded(fileContents: BackendResult) {

    }

    override fun onEInvoicesSent(error: MasError?) {

    }

    override fun onFilesDeleted(result: ListResult?) {

    }

    /**
     * Utility method to get the list of e-invoice tasks from the target
     * @return <code>List<IkpTaskEInvoice></code>
     */
    fun getInvoices(): List<IkpTaskEInvoice> {
        // getOpposite returns view, which is already a MasAdapterView, so the cast cannot fail
        // unless getOpposite is overridden; the !! still throws when no view is set.
        return (getOpposite()!! as MasAdapterView).eInvoiceTasks
    }

    /**
     * Call this method to start a bunt task in the presentation layer
     * @param task the given task to be shown in the UI
     */
    fun runBuntTask(task: SebBuntTask?) {
        // Unlike the other view calls here, this is skipped quietly when no view is attached.
        view?.let {
            it.showBuntTask(task)
        }
    }

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        // bind is always forced to false before linking.
        super.linkOpposite(opposite, false)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a MasAdapterView or null.
        this.view = t as MasAdapterView?
    }

    override fun getOpposite(): Any? {
        return view
    }
}
