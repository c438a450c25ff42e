package textformat

import app.util.Formats

/** [name] as it is shown (Formats.formatName under the name these callers import); null gives "". */
fun formatName(name: String?): String = Formats.getInstance().formatName(name)
