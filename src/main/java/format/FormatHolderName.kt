package format

import app.util.Formats

/** An account holder's name as the savings titles show it: cased as names are (Formats.formatName). */
fun String.formatHolderName(): String = Formats.getInstance().formatName(this)
