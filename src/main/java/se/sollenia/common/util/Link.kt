package se.sollenia.common.util

/** A link a screen opens, such as the payment form's contract: the url it carries. */
data class Link(val url: String)
