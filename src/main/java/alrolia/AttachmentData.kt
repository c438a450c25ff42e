package alrolia

import java.io.File

/**
 * A file of a message. id is null until the file is uploaded, when the thread screen sets it; localFile is the copy on this device,
 * set once it has been picked or downloaded.
 */
data class AttachmentData(
    var id: String?,
    val fileName: String,
    val size: Int,
    val mimeType: String?,
    val isAvailable: Boolean,
    var localFile: File?,
)
