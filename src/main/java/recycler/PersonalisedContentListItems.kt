package recycler

import cards.toHolders
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem

/** The personalised content list's rows for these sections (the savings explore screen's form of [toHolders]). */
fun toListItems(sections: List<PersonalisedContentListItem>): List<PersonalisedContentListItem> = sections.toHolders()
