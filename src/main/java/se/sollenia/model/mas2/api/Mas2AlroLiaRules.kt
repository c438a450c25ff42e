package se.sollenia.model.mas2.api

/**
 * The rules of the secure messages service for this customer: the longest subject and message
 * text, in characters, and the most files one message may carry.
 */
class Mas2AlroLiaRules(
    val maxSubjectLength: Int,
    val maxBodyLength: Int,
    val maxFilesPerMessage: Int
)
