/*
 * A Compose modifier node that answers key and preview key events by wrapping each event and
 * passing it to the matching handler. When no handler is set, it returns false and leaves the
 * event unconsumed.
 */
package app.keyevent

import android.view.KeyEvent
import androidx.compose.ui.Modifier

/**
 *  Passes key events to [keyHandler] and preview key events to [previewHandler].
 */
internal class KeyEventHandlerNode(
    var previewHandler: ((KeyEventWrapper) -> Boolean)?,
) : Modifier.Node(), KeyEventHandler {

    var keyHandler: (KeyEventWrapper.() -> Boolean)? = null

    override fun onKeyEvent(event: KeyEvent): Boolean {
        return keyHandler?.invoke(KeyEventWrapper(event)) ?: false
    }

    override fun onPreviewKeyEvent(event: KeyEvent): Boolean {
        return previewHandler?.invoke(KeyEventWrapper(event)) ?: false
    }
}
