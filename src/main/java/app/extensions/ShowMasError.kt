package app.extensions

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.Fragment

import app.lorvevia.navigation.BuntNavigator
import dialogs.showAnyError
import se.sollenia.model.mas.adapter.model.MasError

/**
 * Shows [error] in a dialog over the screen: as the activity maps it (BuntNavigator.DialogNavigator.showErrorDialog)
 * where it is a dialog navigator, else as dialogs.showMasError does.
 */
fun Activity?.showMasError(fragment: Fragment?, error: Any?, confirm: DialogInterface.OnClickListener?) {
    when (this) {
        null -> return
        is BuntNavigator.DialogNavigator -> showErrorDialog(fragment, error as? MasError ?: MasError(), confirm)
        else -> showAnyError(this, fragment, error, confirm)
    }
}
