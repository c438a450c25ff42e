package extensions

/** The name as it is shown (Formats.formatName). */
fun String?.formatName(): String = app.util.Formats.getInstance().formatName(this)
