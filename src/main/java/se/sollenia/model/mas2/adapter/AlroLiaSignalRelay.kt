package se.sollenia.model.mas2.adapter

import api.requests.BaseErrorResponse
import api.requests.UpdateMessageStatusResponse
import api.requests.BaseResponse
import api.requests.CustomerEmailResponse
import api.requests.DownloadFileResponse
import api.requests.MasSignals
import api.requests.RulesResponse
import api.requests.AlroLiaCategoriesResponse
import api.requests.AlroLiaUploadFileResponse
import api.requests.ThreadResponse
import api.requests.ThreadsResponse
import api.requests.UnreadCountResponse
import link.ListenerSubscription

/**
 * The relay turns each MasSignals response signal into a ListenerSubscription posted to the manager.
 * Each one is tagged with the code from 11 to 21 that AlroLiaManager.dispatchOne handles its type under, and this relay as source.
 */
class AlroLiaSignalRelay(private val manager: AlroLiaManager) : MasSignals.SignalReceiverAdapter() {

    /**
     * Each response type has its own code, with none repeated; keep new codes distinct so the code
     * alone still tells the types apart.
     */
    override fun onBaseError(signal: BaseErrorResponse) {
        manager.postEvent(ListenerSubscription(signal, 21, this))
    }

    override fun onUpdateMessageStatus(signal: UpdateMessageStatusResponse) {
        manager.postEvent(ListenerSubscription(signal, 15, this))
    }

    override fun onThreads(signal: ThreadsResponse) {
        manager.postEvent(ListenerSubscription(signal, 14, this))
    }

    override fun onThread(signal: ThreadResponse) {
        manager.postEvent(ListenerSubscription(signal, 13, this))
    }

    override fun onUnreadCount(signal: UnreadCountResponse) {
        manager.postEvent(ListenerSubscription(signal, 12, this))
    }

    override fun onAlroLiaCategories(signal: AlroLiaCategoriesResponse) {
        manager.postEvent(ListenerSubscription(signal, 20, this))
    }

    override fun onAlroLiaUploadFile(signal: AlroLiaUploadFileResponse) {
        manager.postEvent(ListenerSubscription(signal, 18, this))
    }

    override fun onDownloadFile(signal: DownloadFileResponse) {
        manager.postEvent(ListenerSubscription(signal, 17, this))
    }

    override fun onCustomerEmail(signal: CustomerEmailResponse) {
        manager.postEvent(ListenerSubscription(signal, 11, this))
    }

    override fun onRules(signal: RulesResponse) {
        manager.postEvent(ListenerSubscription(signal, 19, this))
    }

    /**
     * BaseResponse (the reply's answer) and BaseErrorResponse (a new thread's answer) get separate codes, 16 and 21.
     */
    override fun onBaseResponse(signal: BaseResponse) {
        manager.postEvent(ListenerSubscription(signal, 16, this))
    }
}
