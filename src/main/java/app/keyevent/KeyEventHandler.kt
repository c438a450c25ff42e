package app.keyevent

import android.view.KeyEvent

/** A node that takes key events; true means the event was consumed. */
internal interface KeyEventHandler {
    fun onKeyEvent(event: KeyEvent): Boolean

    fun onPreviewKeyEvent(event: KeyEvent): Boolean
}
