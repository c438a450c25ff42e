/*
 * Passes a materials event's first value, cast to MaterialsCollection, to
 * ContextUtils.processResult together with the event's error and the emitter.
 */
package se.sollenia.core.app.payment.edit

import util.ContextUtils
import materials.MaterialsCollection
import se.sollenia.model.mas.adapter.RecipientRouter

class MaterialResultCallback(val emitter: io.reactivex.SingleEmitter<MaterialsCollection>) : RecipientRouter() {
    override fun onMaterialsLoaded(event: androidx.compose.material.ripple.MasResult) {
        ContextUtils.processResult(this, event.first as MaterialsCollection?, event.error(), emitter)
    }
}
