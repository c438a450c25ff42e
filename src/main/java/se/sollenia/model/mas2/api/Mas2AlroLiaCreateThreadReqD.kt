package se.sollenia.model.mas2.api

/**
 * Request data of a new conversation: the object it concerns (if any), the queue it goes to, its
 * text and subject, and the ids of the files uploaded for it.
 */
class Mas2AlroLiaCreateThreadReqD {
    var objectReference: String? = null
    var queue: String? = null
    var body: String? = null
    var subject: String? = null
    var attachmentIds: List<String>? = null
}
