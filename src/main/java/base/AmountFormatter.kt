package base

import app.util.Formats

/** The app's formatter, under the name the external loan's details screen reaches it by. */
object AmountFormatter {
    fun inst(): Formats = Formats.getInstance()
}
