package se.sollenia.model.mas.adapter

import link.ListenerSubscription
import app.mas.request.CardVerificationResponse
import app.mas.request.MasService

/** Receives signals and posts them to the [MasAdapter]. */
class MasSignalListener(@JvmField val adapter: MasAdapter) : MasService.SignalAdapter() {
    override fun onSignal(signal: CardVerificationResponse) {
        // The tag 32 is what the adapter dispatches on; the signal is wrapped together with this listener
        // before being queued.
        adapter.enqueueEvent(ListenerSubscription(signal, 32, this))
    }
}
