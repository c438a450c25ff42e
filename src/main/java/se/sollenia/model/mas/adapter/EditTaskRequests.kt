package se.sollenia.model.mas.adapter

import events.ErrorEvent
import io.reactivex.CompletableEmitter
import io.reactivex.SingleEmitter
import link.Link
import materials.MaterialsCollection
import se.sollenia.core.app.payment.form.RecipientsTaskCallback
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.adapter.task.TaskCategory
import taskrequest.GetTaskDetailsReq

/*
 * The edit-payment loader's requests (EditPaymentTaskLoader), each through the request the adapters
 * already send for it, answered to the loader's emitter once the response is in: a task's update
 * (task adapter, kind 6), a bunt task's answer (bunt adapter, kind 7; an attestable one through the
 * attest answer, kind 2), the task read from its bunt task (kind 10) and the payment materials.
 */

/** Saves the edited task through the task adapter's update request; its error fails [done]. */
fun MasAdapter.updateTask(task: SebTask, done: CompletableEmitter) {
    val answer = object : RecipientRouter() {
        override fun onTaskUpdateSaved(e: MasError?) {
            Link.DispatchUtils.unlink(this)
            if (e != null) done.onError(e) else done.onComplete()
        }
    }
    addMas2Listener(answer)
    answer.taskService?.updateTask(task)
}

/** Answers the bunt task through the bunt adapter's task update; its error fails [done]. */
fun MasAdapter.sendBuntTaskAnswer(task: SebBuntTask, done: CompletableEmitter) {
    val answer = object : AbstractTaskPresenter() {
        override fun showMasError(error: MasError?) {
            Link.DispatchUtils.unlink(this)
            if (error != null) done.onError(error) else done.onComplete()
        }
    }
    addLoginListener(answer)
    answer.runBuntTask(task)
}

/** Answers an attestable bunt task through the bunt adapter's attest update; its error fails [done]. */
fun MasAdapter.sendAttestableTransferAnswer(task: SebBuntTask, done: CompletableEmitter) {
    val answer = object : AccountEventAdapter() {
        override fun onAttestTaskUpdated(input: MasError?) {
            unlink()
            if (input != null) done.onError(input) else done.onComplete()
        }
    }
    addSessionListener(answer)
    answer.session?.updateAttestTask(task)
}

/**
 * Reads the payment or transfer that the bunt task stands for (an attestable one from the attest tables). Its
 * verification stamp is the task's own timestamp, as the bunt's updates select VERIF_TIME_STAMP, so that saving it
 * (updateTask) selects the record.
 */
fun MasAdapter.readTask(task: SebBuntTask, result: SingleEmitter<SebTask>) {
    val answer = object : AbstractTaskPresenter() {
        override fun onTaskDetailsLoaded(event: ErrorEvent?) {
            Link.DispatchUtils.unlink(this)
            val read = event?.payload as SebTask?
            val error = event?.error()
            if (error != null) result.onError(error) else if (read != null) result.onSuccess(read.apply { verifTimestamp = timestamp })
        }
    }
    addLoginListener(answer)
    answer.view?.showMessage(GetTaskDetailsReq(task, task.category == TaskCategory.attestable).also { answer.request = it })
}

/** The payment materials (the accounts and recipients) as the task adapter hands them to a new listener. */
fun MasAdapter.fetchTaskMaterial(result: SingleEmitter<MaterialsCollection>) = RecipientsTaskCallback(result).let { addMas2Listener(it); it.forwardActive(false) }
