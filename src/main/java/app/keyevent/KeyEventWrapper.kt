/*
 * Equality and hash code delegate to the wrapped KeyEvent, so two wrappers of equal events compare
 * equal and hash alike.
 */
package app.keyevent

import android.view.KeyEvent

/**
 * Wraps a platform [KeyEvent].
 */
class KeyEventWrapper(
    val nativeKeyEvent: KeyEvent
) {

    override fun equals(other: Any?): Boolean =
        if (other is KeyEventWrapper) this.nativeKeyEvent == other.nativeKeyEvent else false

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
