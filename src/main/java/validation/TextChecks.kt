package validation

/** Whether [text] holds anything but whitespace. */
fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

/** Whether [text] holds any character at all. */
fun hasContent(text: CharSequence?): Boolean = !text.isNullOrEmpty()
