package t8

import se.sollenia.core.app.payment.form.EditableFormFieldView

/**
 * Posted by a field's focus listener, so it runs after the focus callback returns. kind 1 (the one
 * its callers use) shows an EditableFormFieldView's stored hint while the field has focus and clears
 * it when focus leaves.
 */
class FieldFocusRunnable(val kind: Int, val target: Any, val hasFocus: Boolean) : Runnable {
    override fun run() {
        (target as EditableFormFieldView).run {
            editText.hint = if (hasFocus) hint else null
        }
    }
}
