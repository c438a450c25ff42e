package se.sollenia.model.mas2.api

/**
 * The young person whose digital IDs are listed: name and personal number.
 */
class PersonInfo(
    val name: String,
    val personalNumber: String
)
