package se.sollenia.model.mas2.api

/**
 * A file uploaded to the secure messages service, as the service stored it: its id, when (an ISO
 * date-time), its size in bytes, name, content type, the reference it was given and whether it
 * passed the service's checks.
 */
class Mas2AlroLiaUploadedFile(
    val id: String,
    val created: String,
    val size: Long,
    val fileName: String,
    val contentType: String?,
    val reference: String?,
    val isValid: Boolean
)
