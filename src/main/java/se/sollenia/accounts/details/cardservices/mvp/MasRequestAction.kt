package se.sollenia.accounts.details.cardservices.mvp

import app.account.SelectedAccount
import ma.s_2
import ma.u_2
import se.sollenia.model.mas.adapter.MbidListener

class MasRequestAction(
    val service: CardServiceRepository,
    val url: String,
    val lang: String,
    val context: String
) : u_2<Any> {

    override fun f(emitter: s_2<Any>) {
        // A new listener is added to masAdapter on every call to f.
        val mbidListener: MbidListener = CardOpenAdapter()
        service.masAdapter.addMbidListener(mbidListener)
        // If the listener has no callback, no account is selected.
        mbidListener.callback?.onAccountSelected(SelectedAccount(url, lang, context))
    }
}
