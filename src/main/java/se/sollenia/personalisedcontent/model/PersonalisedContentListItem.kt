package se.sollenia.personalisedcontent.model

import app.ui.click3.DiffItem
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.personalisedcontent.model.PersonalisedContent.PersonalisedContentData

/**
 * A row of the personalised content list. Rows are the same row when class and id match.
 */
sealed class PersonalisedContentListItem : DiffItem<PersonalisedContentListItem> {
    abstract val id: Int

    override fun isSameItem(other: PersonalisedContentListItem): Boolean =
        javaClass == other.javaClass && id == other.id

    override fun isContentSame(other: PersonalisedContentListItem): Boolean = this == other

    /** The fixed empty-state title shown above the content when there is nothing else. */
    object EmptyState : PersonalisedContentListItem() {
        override val id: Int = 0
    }

    /** An inline message (such as the error card with retry) in the list. */
    data class PersonalisedContentAction(override val id: Int, val inlineMessage: InlineMessage) :
        PersonalisedContentListItem()

    data class SectionHeader(override val id: Int, val title: String?) : PersonalisedContentListItem()

    /** A card showing one content block. */
    sealed class PersonalisedContentItem : PersonalisedContentListItem() {
        abstract val content: PersonalisedContentData

        override val id: Int get() = content.metadata.sourceId.hashCode()

        data class LargeCard(override val content: PersonalisedContentData) : PersonalisedContentItem()

        data class SmallCard(override val content: PersonalisedContentData) : PersonalisedContentItem()
    }
}
