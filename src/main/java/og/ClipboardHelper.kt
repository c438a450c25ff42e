package og

/** clipboard.ClipboardHelper under the name these callers import. */
typealias ClipboardHelper = clipboard.ClipboardHelper
