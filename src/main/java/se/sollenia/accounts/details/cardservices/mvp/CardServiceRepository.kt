/*
 * Supplies the card-services data calls. Each method wraps a request object in
 * RxSchedulers.scheduleSingle and returns the resulting SingleObserveOn. It passes the repository
 * itself into that object, and MasRequestAction uses it to reach masAdapter.
 */
package se.sollenia.accounts.details.cardservices.mvp

import app.dispatch.CallbackHandler
import io.reactivex.internal.operators.single.SingleObserveOn
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.common.util.RxSchedulers
import se.sollenia.model.mas.adapter.MasAdapter

class CardServiceRepository(val masAdapter: MasAdapter) : CardServicesInteractor {

    override fun fetchCardOpenPage(url: String, lang: String, context: String): SingleObserveOn<*> {
        return RxSchedulers.scheduleSingle(MasRequestAction(this, url, lang, context))
    }

    override fun fetchCardSettings(card: Card): SingleObserveOn<*> {
        return RxSchedulers.scheduleSingle(CallbackHandler(this, 2, card))
    }

    override fun updateCardLimit(card: Card, limit: String): SingleObserveOn<*> {
        // The limit string is passed on as given, with no check here on its format or emptiness.
        return RxSchedulers.scheduleSingle(CallbackHandler(this, card, limit, 6))
    }
}
