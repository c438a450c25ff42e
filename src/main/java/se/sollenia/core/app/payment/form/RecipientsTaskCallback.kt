/*
 * Adapts a RecipientRouter's materials-loaded event to a Single emitter. It unlinks itself from
 * DispatchUtils, then emits result.error() as an error, or else emits a copy of result.first when
 * that is non-null.
 */
package se.sollenia.core.app.payment.form

import androidx.compose.material.ripple.MasResult
import link.Link.DispatchUtils
import materials.MaterialsCollection
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.RecipientRouter

internal class RecipientsTaskCallback(
        private val callback: SingleEmitter<MaterialsCollection>
) : RecipientRouter() {

    override fun onMaterialsLoaded(result: MasResult) {
        // Unlinking comes first, so the callback is detached whether the result is an error, empty
        // or a collection.
        DispatchUtils.unlink(this)
        val mError = result.error()
        if (mError != null) {
            callback.onError(result.error()!!)
        } else {
            // A null first value emits nothing, leaving the Single neither succeeded nor failed.
            val recipients = result.first as MaterialsCollection?
            if (recipients != null) {
                // hand out a copy of the loaded collection
                val copy = MaterialsCollection()
                // Only recipients is rebuilt as a new list, so changing it leaves the loaded
                // collection's list alone; the other properties are assigned directly.
                copy.recipients = recipients.recipients.toMutableList()
                copy.transferSources = recipients.transferSources
                copy.paymentSources = recipients.paymentSources
                copy.receiverRecipients = recipients.receiverRecipients
                copy.giroEnabled = recipients.giroEnabled
                copy.accountsEnabled = recipients.accountsEnabled
                callback.onSuccess(copy)
            }
        }
    }
}
