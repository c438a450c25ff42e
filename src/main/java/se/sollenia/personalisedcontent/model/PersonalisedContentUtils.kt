package se.sollenia.personalisedcontent.model

import androidx.annotation.DrawableRes
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLinkTargetType
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentSectionType
import se.sollenia.personalisedcontent.model.PersonalisedContent.PersonalisedContentData
import se.sollenia.personalisedcontent.model.PersonalisedContent.Section
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.LargeCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.SmallCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.SectionHeader
import se.sollenia.ungdom.R

object PersonalisedContentUtils {

    /**
     * The list rows of a content tree, in order: a section's heading (if it has one) before its
     * content, each card block as a large or small card. The root's own heading is not shown.
     */
    @JvmStatic
    fun toItems(content: PersonalisedContent): List<PersonalisedContentListItem> = mutableListOf<PersonalisedContentListItem>().apply {
        if (content is Section) content.children.forEach { addRows(it) } else addRows(content)
    }

    private fun MutableList<PersonalisedContentListItem>.addRows(content: PersonalisedContent) {
        when (content) {
            is Section -> {
                content.title?.let { add(SectionHeader(content.metadata.sourceId.hashCode(), it)) }
                content.children.forEach { addRows(it) }
            }
            is PersonalisedContentData -> add(
                if (content.metadata.type == PersonalisedContentSectionType.LARGE_CARD_BLOCK) LargeCard(content) else SmallCard(content)
            )
        }
    }

    /** Links that open outside the app (in the browser). */
    @JvmStatic
    fun isExternalLink(content: PersonalisedContentData): Boolean =
        content.link.target == PersonalisedContentLinkTargetType.EXTERNAL

    /** Links into the app (deep links). */
    @JvmStatic
    fun isInternalLink(content: PersonalisedContentData): Boolean =
        content.link.target == PersonalisedContentLinkTargetType.INTERNAL

    @JvmStatic
    fun hasLink(content: PersonalisedContentData): Boolean = content.link.url.isNotEmpty()

    /** The image shown in demo mode instead of the card's own. */
    @JvmStatic
    @DrawableRes
    fun placeholderRes(content: PersonalisedContentData): Int =
        if (content.metadata.type == PersonalisedContentSectionType.LARGE_CARD_BLOCK) {
            R.drawable.personalised_content_placeholder_large
        } else {
            R.drawable.personalised_content_placeholder_small
        }
}
