package cards

import se.sollenia.personalisedcontent.model.PersonalisedContentItem2

/** The personalised content adapter's rows for these sections: the sections are its rows already (headers and cards). */
fun List<PersonalisedContentItem2>.toHolders(): List<PersonalisedContentItem2> = toList()
