/*
 * Turns a rules answer from the message adapter into a Single result. It casts the answer's first
 * value to Mas2AlroLiaRules and passes it, with messagesError(), to checkErrorAndEmit. A null
 * answer gives null for both.
 */
package se.sollenia.core.app.alrolia

import androidx.compose.material.ripple.MasResult
import io.reactivex.SingleEmitter
import db.checkErrorAndEmit
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaRules

class RulesResultCallback(private val callback: SingleEmitter<Mas2AlroLiaRules>) : BaseMessageListener() {

    override fun onRulesReceived(rulesAnswer: MasResult?) {
        checkErrorAndEmit(
            rulesAnswer?.first as Mas2AlroLiaRules?,
            rulesAnswer?.messagesError(),
            callback
        )
    }
}
