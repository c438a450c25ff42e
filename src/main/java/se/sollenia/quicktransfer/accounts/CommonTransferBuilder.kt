package se.sollenia.quicktransfer.accounts

/** The quick transfer form state that [se.sollenia.model.mas.adapter.TaskRunnable] flips: whether the amount field has focus. */
class CommonTransferBuilder {
    var amountFocused = false
}
