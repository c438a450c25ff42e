package helpers

/** Text helpers the screens share. */
object SharedFunctions {
    /** A server text as a dialog shows it: as given (the notification server's titles carry no markup). */
    fun toDisplayText(text: String): CharSequence = text
}
