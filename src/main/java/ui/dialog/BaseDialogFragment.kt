package ui.dialog

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The base of the app's dialogs (message, alert, number picker, styled and the sheets' dialogs),
 * which the lockable activity keeps track of while they are shown.
 */
open class BaseDialogFragment : AppCompatDialogFragment()
