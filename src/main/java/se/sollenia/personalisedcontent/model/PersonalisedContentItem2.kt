package se.sollenia.personalisedcontent.model

import app.ui.click3.DiffItem
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.personalisedcontent.model.PersonalisedContent.PersonalisedContentData

/**
 * A row of the personalised content list. Rows are the same row when class and id match.
 */
sealed class PersonalisedContentItem2 : DiffItem<PersonalisedContentItem2> {
    abstract val id: Int

    override fun isSameItem(other: PersonalisedContentItem2): Boolean =
        javaClass == other.javaClass && id == other.id

    override fun isContentSame(other: PersonalisedContentItem2): Boolean = this == other

    /** The fixed empty-state title shown above the content when there is nothing else. */
    object EmptyState : PersonalisedContentItem2() {
        override val id: Int = 0
    }

    /** An inline message (such as the error card with retry) in the list. */
    data class PersonalisedContentAction(override val id: Int, val inlineMessage: InlineMessage) :
        PersonalisedContentItem2()

    data class SectionHeader(override val id: Int, val title: String?) : PersonalisedContentItem2()

    /** A card showing one content block. */
    sealed class PersonalisedContentItem : PersonalisedContentItem2() {
        abstract val content: PersonalisedContentData

        override val id: Int get() = content.metadata.sourceId.hashCode()

        data class LargeCard(override val content: PersonalisedContentData) : PersonalisedContentItem()

        data class SmallCard(override val content: PersonalisedContentData) : PersonalisedContentItem()
    }
}
