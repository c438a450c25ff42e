package attachmentutils

/** Writes an attachment's size for the reader. */
object AttachmentSizeFormatter {

    /** Bytes below 1 kB, whole kilobytes below 1 MB, megabytes with one decimal (in the device's locale) above. */
    fun format(size: Int): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> "${Math.round(size / 1024.0)} kB"
        else -> String.format("%.1f MB", size / (1024.0 * 1024.0))
    }
}
