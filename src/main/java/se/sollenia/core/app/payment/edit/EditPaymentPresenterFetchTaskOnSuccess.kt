/*
 * Handles a fetched task by handing it to the model and the view, then storing SebTaskCopier's
 * result on the presenter.
 */
package se.sollenia.core.app.payment.edit

import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask

internal class EditPaymentPresenterFetchTaskOnSuccess(private val buntTask: SebBuntTask, private val presenter: EditPaymentPresenter) : (SebTask) -> Unit {
    override fun invoke(task: SebTask) {
        // The category comes from the bunt task and overrides the fetched one.
        task.category = buntTask.category
        presenter.model.setTask(task)
        presenter.model.onTaskLoaded()

        presenter.view.showTask(task)

        presenter.task = SebTask.SebTaskCopier.copy(task)
    }
}
