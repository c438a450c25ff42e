/*
 * Bundles the three inputs that PersonalisedContentService turns into the flavor, tab and state
 * segments of the content URL.
 */
package se.sollenia.network.api.personalisedcontent

import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext

data class PersonalisedContentContext(
    val flavor: PersonalisedContentFlavorContext,
    val tabContext: PersonalisedContentTabContext,
    val isEmptyState: Boolean,
)
