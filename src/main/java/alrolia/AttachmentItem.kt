package alrolia

import android.net.Uri

/**
 * A file shown in a message's attachment list: the file, its upload state and, for a file picked
 * on this device, where it was picked from.
 */
data class AttachmentItem(
    val attachment: AttachmentData,
    var state: AlroLiaError,
    val uri: Uri?,
)
