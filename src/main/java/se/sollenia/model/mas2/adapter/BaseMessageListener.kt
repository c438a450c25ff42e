package se.sollenia.model.mas2.adapter

import link.Link
import events.ErrorEvent
import se.sollenia.model.mas2.api.Mas2AlroLiaError

/**
 * Every callback defaults to a no-op. Linking, unlink and clearState are final, so subclasses
 * cannot hook teardown. The error callbacks get a null error when the call succeeded.
 */
abstract class BaseMessageListener : AlroLiaListener {

    private var viewer: AlroLiaViewer? = null

    final override fun getOpposite(): AlroLiaViewer? = viewer

    final override fun setOpposite(opposite: Any?) {
        viewer = opposite as AlroLiaViewer?
    }

    // always links without a reset, whatever the caller asks for
    final override fun linkOpposite(opposite: Link<*>, reset: Boolean) {
        super.linkOpposite(opposite, false)
    }

    override fun onSendError(error: Mas2AlroLiaError?) {}

    override fun onStatusUpdateError(error: Mas2AlroLiaError?) {}

    override fun onCustomerEmailReceived(customerEmailAnswer: ErrorEvent) {}

    override fun onThreadsReceived(threadsAnswer: ErrorEvent) {}

    override fun onReplyError(error: Mas2AlroLiaError?) {}

    override fun onFileUploaded(uploadAnswer: androidx.viewpager2.widget.MasTripleResult?) {}

    override fun onCategoriesReceived(categoriesAnswer: androidx.appcompat.widget.BackendResult) {
    }

    override fun onThreadReceived(threadAnswer: androidx.appcompat.widget.BackendResult) {
    }

    final override fun clearState() {
    }

    /**
     * This is final only to stop overrides; the behaviour is the inherited unlink.
     */
    final override fun unlink() {
        super.unlink()
    }

    override fun onFileDownloaded(downloadAnswer: androidx.compose.ui.text.platform.BackendTripleResult) {}

    override fun onUnreadCountReceived(unreadCountAnswer: androidx.compose.material.ripple.MasResult) {}

    override fun onRulesReceived(rulesAnswer: androidx.compose.material.ripple.MasResult?) {}

}
