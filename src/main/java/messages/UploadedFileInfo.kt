package messages

import org.threeten.bp.ZonedDateTime
import java.io.File

/**
 * A file that has been uploaded to be attached to a secure message: the server's record of it, with
 * [file], the local copy that was sent.
 */
data class UploadedFileInfo(
    val id: String,
    val created: ZonedDateTime,
    val size: Long,
    val fileName: String,
    val contentType: String?,
    val reference: String?,
    val isValid: Boolean,
    val file: File,
)
