package se.sollenia.model.mas2.api

/**
 * Request data of a reply in a conversation: its subject and text, the conversation and its type,
 * and the ids of the files uploaded for it.
 */
class Mas2AlroLiaReplyReqD {
    var subject: String? = null
    var body: String? = null
    var threadGuid: String? = null
    var threadType: String? = null
    var attachmentIds: List<String>? = null
}
