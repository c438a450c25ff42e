package se.sollenia.common.personalisedcontent

/** Which flavor of the app asks for personalised content; the content service picks its path by it. */
enum class PersonalisedContentFlavorContext { PRIVATE, CORPORATE }
