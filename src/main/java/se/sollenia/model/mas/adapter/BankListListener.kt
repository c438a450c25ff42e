package se.sollenia.model.mas.adapter

import link.ListenerSubscription
import app.mas.request.MasService
import masapi.Lista01Banker01Rsp

// Queues every incoming MAS signal with the bank list manager and dispatches it.
class BankListListener(val manager: BankListManager) : MasService.SignalAdapter() {
    override fun onSignal(signal: Lista01Banker01Rsp) {
        // The signal is queued before dispatchEvents runs, so that call can handle it.
        manager.eventQueue.add(ListenerSubscription(signal, 1, this))
        manager.dispatchEvents()
    }
}
