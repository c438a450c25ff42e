package recycler

import cards.toHolders
import se.sollenia.personalisedcontent.model.PersonalisedContentItem2

/** The personalised content list's rows for these sections (the savings explore screen's form of [toHolders]). */
fun toListItems(sections: List<PersonalisedContentItem2>): List<PersonalisedContentItem2> = sections.toHolders()
