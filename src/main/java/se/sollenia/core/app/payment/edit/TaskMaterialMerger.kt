/*
 * Combines a read task with the loaded materials by filling in missing sender and receiver ids,
 * then returns the same task object.
 */
package se.sollenia.core.app.payment.edit

import io.reactivex.functions.BiFunction
import materials.MaterialsCollection
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import java.util.ArrayList

class TaskMaterialMerger(val loader: EditPaymentTaskLoader) : BiFunction<SebTask, MaterialsCollection, SebTask> {
    override fun apply(task: SebTask, materials: MaterialsCollection): SebTask {
        val senderRecipients = materials.senderRecipients()
        val senderSebRecipient = task.sender
        // Sender ids are looked up only among the sender recipients.
        EditPaymentTaskLoader.copyRecipientIds(senderSebRecipient, senderRecipients)

        val recipients = materials.recipients
        val receiverRecipients = materials.receiverRecipients
        // Recipients come first and receiver recipients second. copyRecipientIds lets every number
        // match overwrite the id, so the last matching entry wins, and a match in receiver
        // recipients beats one in recipients.
        val allReceivers = ArrayList<SebRecipient>()
        allReceivers.addAll(recipients)
        allReceivers.addAll(receiverRecipients)
        EditPaymentTaskLoader.copyRecipientIds(task.receiver, allReceivers)

        return task
    }
}
