package se.sollenia.model.mas2.api

/**
 * One digital ID of a young person: its order, issue date, status and the name it is shown by.
 */
class SebId(
    val id: String,
    val requestId: String,
    val issueDate: String,
    val status: String,
    val displayName: String
)
