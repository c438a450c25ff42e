package format

import extensions.formatName

/** The holder's name as it is shown (Formats.formatName, as extensions.formatName) under the name the savings section title calls. */
fun String?.formatHolderName(): String = formatName()
