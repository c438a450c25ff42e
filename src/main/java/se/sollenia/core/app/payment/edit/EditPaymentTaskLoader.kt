package se.sollenia.core.app.payment.edit

import android.text.TextUtils
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.Single
import se.sollenia.common.util.RxSchedulers
import se.sollenia.core.app.payment.add.PaymentTaskBase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.fetchTaskMaterial
import se.sollenia.model.mas.adapter.readTask
import se.sollenia.model.mas.adapter.sendAttestableTransferAnswer
import se.sollenia.model.mas.adapter.sendBuntTaskAnswer
import se.sollenia.model.mas.adapter.updateTask
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.adapter.task.TaskCategory
import app.util.BankListLoader
import java.util.ArrayList

class EditPaymentTaskLoader(adapter: MasAdapter, bankListLoader: BankListLoader) : PaymentTaskBase(adapter, bankListLoader), EditPaymentInteractor {
    /** The task that the screen holds, as last fetched or saved; null until the first fetch. */
    var currentTask: SebTask? = null
        private set

    override fun setTask(task: SebTask?) {
        currentTask = task
    }

    // The loader keeps no loading state of its own.
    override fun onTaskLoaded() {}

    public override fun saveTask(task: SebTask): CompletableObserveOn {
        // The task is changed when saveTask is called, before the update is scheduled, so the
        // model receives the adjusted task.
        applyClearingRules(task)
        return RxSchedulers.scheduleCompletable { model.updateTask(task, it) }
    }

    public override fun updateBuntTask(buntTask: SebBuntTask): CompletableObserveOn {
        // Attestable bunt tasks send an attestable transfer answer. Every other category sends the
        // plain bunt task answer.
        return if (buntTask.category == TaskCategory.attestable) RxSchedulers.scheduleCompletable { model.sendAttestableTransferAnswer(buntTask, it) } else RxSchedulers.scheduleCompletable { model.sendBuntTaskAnswer(buntTask, it) }
    }

    public override fun zipBuntTasks(buntTask: SebBuntTask): Single<SebTask> {
        // Reads the task and fetches the materials, then TaskMaterialMerger combines them. If
        // readTask answers with neither a task nor an error, the read keeps waiting.
        return Single.zip(RxSchedulers.scheduleSingle { model.readTask(buntTask, it) }, RxSchedulers.scheduleSingle { model.fetchTaskMaterial(it) }, TaskMaterialMerger(this))
    }

    companion object {
        // Fills in a missing id from the first-matching entry of the current recipients.
        @JvmStatic
        fun copyRecipientIds(updatedRecipient: SebRecipient?, currentRecipients: List<SebRecipient>) {
            // A recipient that already has an id is left as it is. A null recipient is never
            // changed.
            if (!TextUtils.isEmpty(updatedRecipient?.id)) {
                return
            }

            for (currentRecipient in currentRecipients) {
                // The loop does not stop at a match, so when several entries share the number, the
                // last one's id wins.
                if (updatedRecipient?.number == currentRecipient.number) {
                    updatedRecipient?.id = currentRecipient.id
                }
            }
        }
    }
}
