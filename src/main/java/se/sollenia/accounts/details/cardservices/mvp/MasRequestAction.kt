/*
 * Serves as the subscribe step of a Single for opening a card page. It registers a CardOpenAdapter
 * that holds the emitter with masAdapter, then sends url, lang and context as a SelectedAccount.
 */
package se.sollenia.accounts.details.cardservices.mvp

import app.account.SelectedAccount
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import se.sollenia.model.mas.adapter.MbidListener

class MasRequestAction(
    val service: CardServiceRepository,
    val url: String,
    val lang: String,
    val context: String
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // A new listener is added to masAdapter on every call to subscribe.
        val mbidListener: MbidListener = CardOpenAdapter().also { it.emitter = emitter }
        service.masAdapter.addMbidListener(mbidListener)
        // The safe call skips sending when the adapter has no callback, and subscribe itself never
        // signals the emitter.
        mbidListener.callback?.onAccountSelected(SelectedAccount(url, lang, context))
    }
}
