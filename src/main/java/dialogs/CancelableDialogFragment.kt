package dialogs

import app.dialog.NumberPickerDialogFragment

/** The number picker under the name MultiDialogClickListener's kind 14 (the picker's cancel button) casts to. */
typealias CancelableDialogFragment = NumberPickerDialogFragment
