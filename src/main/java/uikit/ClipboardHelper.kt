package uikit

/** clipboard.ClipboardHelper under the name these callers import. */
typealias ClipboardHelper = clipboard.ClipboardHelper

/** Copies an account number to the clipboard under the [label] that names it. */
fun android.content.Context.copyAccountNumber(@androidx.annotation.StringRes label: Int, accountNumber: String?) =
    clipboard.ClipboardHelper.copy(this, label, accountNumber)
