package uikit

/** clipboard.ClipboardHelper under the name these callers import. */
typealias ClipboardHelper = clipboard.ClipboardHelper

/** Copies an account number to the clipboard under the [label] that names it. */
fun android.content.Context.copyAccountNumber(@androidx.annotation.StringRes label: Int, accountNumber: String?) =
    clipboard.ClipboardHelper.copy(this, label, accountNumber)

/** [copyAccountNumber] under the name the external savings screen's copy menu calls. */
fun android.content.Context.copyToClipboard(@androidx.annotation.StringRes label: Int, text: String?) = copyAccountNumber(label, text)
