/*
 * Implements the inline message handler with empty methods, so every company message given to it
 * is dropped.
 */
package se.sollenia.accounts.details.creditcard.searchtransactions.mvp

import messages.CompanyMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler

class CompanyMessageListener : InlineMessageHandler {
        override fun show(companyMessage: CompanyMessage) {}

        override fun clear() {}
}
