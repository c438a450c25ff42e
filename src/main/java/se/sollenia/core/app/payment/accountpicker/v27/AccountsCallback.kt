package se.sollenia.core.app.payment.accountpicker.v27

import androidx.compose.material.ripple.MasResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import se.sollenia.model.mas.adapter.RecipientRouter
import materials.MaterialsCollection
import link.Link.DispatchUtils

/**
 * Resumes once, either with the collection or with e.error() as an exception.
 */
class AccountsCallback(private val cont: CancellableContinuation<MaterialsCollection>) :
    RecipientRouter() {

    override fun onMaterialsLoaded(e: MasResult) {
        DispatchUtils.unlink(this)
        if (e.error() != null) {
            cont.resumeWithException(e.error()!!)
            return
        }
        // If e.error() is null, e.first must be a non-null MaterialsCollection or the !! throws.
        cont.resume((e.first as MaterialsCollection?)!!)
    }
}
