package se.sollenia.savings.overview.adapters

import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentItem2

/**
 * The savings overview list. Its rows, as the overview presenter builds them and the overview
 * screen shows them, are the [SavingsItem]s.
 */
class OverviewAdapter {

    /** A row of the savings overview. */
    sealed class SavingsItem {

        /** Shown in place of the accounts when there are none. */
        object EmptyState : SavingsItem()

        /** The savings recommendations that the personalised content service gives. */
        data class Recommendations(val content: PersonalisedContent) : SavingsItem()

        /** The info message row: [error] is the failure it tells of, if any; [isLoading] while the accounts load. */
        data class InfoMessage(val error: Throwable?, val message: String, val isLoading: Boolean) : SavingsItem()

        /** The inline messages shown at the top of the overview. */
        data class InlineMessages(val messages: List<InlineMessage>) : SavingsItem()

        /** A collection of personalised content cards. */
        data class Group(val items: List<PersonalisedContentItem2>) : SavingsItem()
    }
}
