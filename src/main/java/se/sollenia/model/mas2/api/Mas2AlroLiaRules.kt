package se.sollenia.model.mas2.api

/**
 * The rules of the secure messages service for this customer: the longest subject and message
 * text, in characters, and the most files one message may carry; the shortest message text, the
 * largest file and all files of one message together, in bytes, and the file types it takes. A
 * limit the answer leaves out sets none.
 */
class Mas2AlroLiaRules(
    val maxSubjectLength: Int,
    val maxBodyLength: Int,
    val maxFilesPerMessage: Int,
    val minMessageLength: Int = 1,
    val maxAttachmentSize: Int = Int.MAX_VALUE,
    val maxTotalAttachmentsSize: Int = Int.MAX_VALUE,
    val allowedMimeTypes: List<String> = listOf("*/*")
)
