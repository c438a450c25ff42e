/*
 * Stores the AlroLiaListener at the far end of a link and gives each viewer callback an empty
 * body, so a subclass overrides only the screens it draws, while link bookkeeping stays with the
 * inherited defaults.
 */
package se.sollenia.model.mas2.adapter

import link.Link
import java.io.File
import messages.ReplyMessageRequest
import messages.SendMessageRequest
import messages.SignatureRequest
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment

/**
 * These are no-op defaults for the viewer side. Here clearState stays overridable, and
 * linkOpposite passes the caller's reset through, unlike BaseMessageListener.
 */
abstract class BaseAttachmentListener : AlroLiaViewer {

    private var listener: AlroLiaListener? = null

    final override fun getOpposite(): AlroLiaListener? = listener

    /**
     * The nullable cast lets null clear the link, but any non-null object that is not an
     * AlroLiaListener throws ClassCastException.
     */
    final override fun setOpposite(opposite: Any?) {
        listener = opposite as AlroLiaListener?
    }
    /**
     * Public and mutable; nothing in this class reads or writes it.
     */
    var index = 0

    override fun showFile(file: File) {}

    override fun showDialog(error: SendMessageRequest) {}

    override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, reset: Boolean) {
        super.linkOpposite(opposite, reset)
    }

    override fun showAttachmentState(request: ReplyMessageRequest) {}

    override fun showSignature(message: SignatureRequest) {}

    override fun showAttachment(attachment: Mas2AlroLiaAttachment) {}

    override fun hideProgress() {}

    final override fun unlink() {
        super.unlink()
    }

    override fun showTitle(title: String) {
    }

    override fun showContent() {}

    override fun showEmptyState() {}

    override fun showProgress() {}
}
