package cards

import se.sollenia.personalisedcontent.model.PersonalisedContentListItem

/** The personalised content adapter's rows for these sections: the sections are its rows already (headers and cards). */
fun List<PersonalisedContentListItem>.toHolders(): List<PersonalisedContentListItem> = toList()
