package deeplinks

/** The waiting action parser, under the name the accounts tab imports. */
typealias WaitingActionParser = deeplinkparsing.WaitingActionParser

/** The parser's read of an intent, under the name the savings overview calls for its pending action. */
object WaitingActions {
    fun fromIntent(intent: android.content.Intent, classLoader: ClassLoader) = WaitingActionParser.parse(intent, classLoader)
}
