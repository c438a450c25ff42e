package se.sollenia.personalisedcontent.model

import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLink
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLinkTargetType
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentMetaData
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentSectionType
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentItem as ContentNode

/**
 * A fetched content tree: pages and section blocks hold further content, card blocks are the
 * leaves that the lists show.
 */
sealed class PersonalisedContent {
    abstract val metadata: PersonalisedContentMetaData

    /** A content page or section block; its heading titles the section. */
    data class Section(
        override val metadata: PersonalisedContentMetaData,
        val title: String?,
        val children: List<PersonalisedContent>,
    ) : PersonalisedContent()

    /** A large or small card (by [metadata]'s type). A card without a link has an empty one. */
    data class PersonalisedContentData(
        override val metadata: PersonalisedContentMetaData,
        val title: String?,
        val description: String?,
        val image: String?,
        val link: PersonalisedContentLink,
    ) : PersonalisedContent()

    companion object {
        private val NO_LINK = PersonalisedContentLink("", "", null, PersonalisedContentLinkTargetType.EMPTY)

        /** Maps a node of the service's answer, with its children. */
        fun from(node: ContentNode): PersonalisedContent = when (node.metadata.type) {
            PersonalisedContentSectionType.CONTENT_PAGE, PersonalisedContentSectionType.SECTION_BLOCK ->
                Section(node.metadata, node.heading, node.children.orEmpty().map { from(it) })
            PersonalisedContentSectionType.LARGE_CARD_BLOCK, PersonalisedContentSectionType.SMALL_CARD_BLOCK ->
                PersonalisedContentData(node.metadata, node.heading, node.body, node.image, node.link ?: NO_LINK)
        }
    }
}
