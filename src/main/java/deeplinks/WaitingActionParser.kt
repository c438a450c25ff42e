package deeplinks

/** The waiting action parser, under the name the accounts tab imports. */
typealias WaitingActionParser = deeplinkparsing.WaitingActionParser
