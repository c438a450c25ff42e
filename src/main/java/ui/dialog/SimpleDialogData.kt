/*
 * Holds a dialog's title and message, with the button text fixed to "OK" and cancelable fixed to
 * false. Equality, hash and string form all cover these four values.
 */
package ui.dialog

class SimpleDialogData(
    val title: String,
    val message: String,
) {
    val positiveButton: String = "OK"
    val cancelable: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleDialogData) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (positiveButton != other.positiveButton) return false
        if (cancelable != other.cancelable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + positiveButton.hashCode()
        // Combines with a multiplier of 31 in declaration order; cancelable adds 1 or 0, so equal
        // objects hash equally.
        result = 31 * result + if (cancelable) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SimpleDialogData(title=$title, message=$message, positiveButton=$positiveButton, cancelable=$cancelable)"
    }
}
