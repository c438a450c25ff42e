package se.sollenia.model.mas2.api

/**
 * Request data of a read-status change: the messages it is for and whether they are now read.
 */
class Mas2AlroLiaUpdateStatusReqD {
    var messageGuids: List<String>? = null
    var isRead: Boolean? = null
}
