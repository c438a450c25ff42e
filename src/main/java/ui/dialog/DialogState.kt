package ui.dialog

/** Whether a screen's dialog shows, and with what: the screen shows [Shown.data] until its state turns [Hidden]. */
sealed class DialogState {
    data class Shown(val data: Any? = null) : DialogState()

    object Hidden : DialogState()
}
