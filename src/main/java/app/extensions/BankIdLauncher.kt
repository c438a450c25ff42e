/*
 * Opens the BankID app for a login, or instead draws the login URL as a QR code when the build is
 * not a release and the engineering QR option is on. launchBankId gets its URL from
 * buildBankIdUrl. It then either starts an ACTION_VIEW activity for result or inflates the QR
 * layout into fragment_container and fills it with createQrCodeBitmap.
 */
package app.extensions

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.core.EnvironmentInfo
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.ungdom.R

fun launchBankId(requestCode: Int, fragment: Fragment, autoStartToken: String?): Boolean {
    try {
        val engineeringPreferences = EnvironmentInfo.engineeringPreferences
        val qrCodeEnabled = !BuildConfigUtil.isRelease && engineeringPreferences.isQrCodeEnabled

        // The QR path needs a non-blank token and an existing fragment view. A null or blank token
        // always takes the intent path.
        if (qrCodeEnabled && !autoStartToken.isNullOrBlank() && fragment.view != null) {
            fragment.requireActivity().layoutInflater.inflate(R.layout.bankid_qr_code_view, fragment.requireActivity().findViewById<ViewGroup>(R.id.fragment_container), true)
            val qrCodeBitmap: Bitmap? = fragment.context?.let { context ->
                createQrCodeBitmap(context, buildBankIdUrl(autoStartToken))
            }
            fragment.requireActivity().findViewById<ImageView>(R.id.qrImage).setImageBitmap(qrCodeBitmap)
            // False means no activity was started, so no result will come back for requestCode.
            return false
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(buildBankIdUrl(autoStartToken))
            fragment.startActivityForResult(intent, requestCode)
            return true
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        // Any exception gives false, such as when no activity can handle the URL.
        return false
    }
}

/**
 * Only a null or empty token drops the autostarttoken parameter. A blank token such as " " is
 * still put into the URL as given.
 */
fun buildBankIdUrl(autoStartToken: String?): String {
    return if (!autoStartToken.isNullOrEmpty()) {
        "https://app.bankid.com/?autostarttoken=$autoStartToken&redirect=null"
    } else {
        "https://app.bankid.com/?redirect=null"
    }
}
