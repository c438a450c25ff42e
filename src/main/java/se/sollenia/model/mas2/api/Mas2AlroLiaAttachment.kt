package se.sollenia.model.mas2.api

/**
 * A file attached to a secure message: its id, name, size in bytes, type and whether it can still
 * be downloaded.
 */
class Mas2AlroLiaAttachment(
    val id: String,
    val fileName: String,
    val size: Long,
    val mimeType: String,
    val isAvailable: Boolean?
)
