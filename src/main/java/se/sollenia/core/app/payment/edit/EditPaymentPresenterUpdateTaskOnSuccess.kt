/*
 * Stores SebTaskCopier's result for the returned task on the presenter, gives that value to the
 * model, then tells the presenter the update finished.
 */
package se.sollenia.core.app.payment.edit

import se.sollenia.model.mas.adapter.task.SebTask

internal class EditPaymentPresenterUpdateTaskOnSuccess(private val presenter: EditPaymentPresenter) : (SebTask) -> Unit {
    override fun invoke(task: SebTask) {
        presenter.task = SebTask.SebTaskCopier.copy(task)
        presenter.model.setTask(presenter.task)
        presenter.onTaskUpdated()
    }
}
