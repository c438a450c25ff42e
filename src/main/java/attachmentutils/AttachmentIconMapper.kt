package attachmentutils

import alrolia.AttachmentData
import androidx.annotation.DrawableRes
import se.sollenia.ungdom.R

/** Picks the icon that shows an attachment's kind of file. */
object AttachmentIconMapper {

    /** An image, a PDF or any other document, told by the MIME type or else the file's extension. */
    @DrawableRes
    fun iconFor(attachment: AttachmentData): Int {
        val mimeType = attachment.mimeType?.lowercase()
        val extension = attachment.fileName.substringAfterLast('.', "").lowercase()
        return when {
            mimeType?.startsWith("image/") == true || extension in IMAGE_EXTENSIONS -> R.drawable.ic_attachment_image
            mimeType == "application/pdf" || extension == "pdf" -> R.drawable.ic_attachment_pdf
            else -> R.drawable.ic_attachment_document
        }
    }

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
}
