package dialogs

import android.content.Context

import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

/** The app's alert dialogs: AppCompat's dialog builder, under the name its callers use. */
open class AlertDialogBuilder : AlertDialog.Builder {
    constructor(context: Context) : super(context)

    constructor(context: Context, @StyleRes themeResId: Int) : super(context, themeResId)
}
