package se.sollenia.common.ui.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

/** Puts [text] on the clipboard as plain text, labelled with itself. */
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

/** Closes the soft keyboard of the fragment's window, whichever view has the focus. */
fun Fragment.hideKeyboard() {
    val view = activity?.currentFocus ?: view ?: return
    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Whether the BankID app, which signs the user in with Mobile BankID, is installed on the device. */
fun isBankIdAppInstalled(context: Context): Boolean = try {
    context.packageManager.getPackageInfo(context.getString(se.sollenia.ungdom.R.string.bankid_package_name), 0)
    true
} catch (e: android.content.pm.PackageManager.NameNotFoundException) {
    false
}

/** Whether the device shows motion: its animations are not turned off in the system settings. */
fun Context.isMotionEnabled(): Boolean =
    android.provider.Settings.Global.getFloat(contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
