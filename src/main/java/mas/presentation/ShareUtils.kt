package mas.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import se.sollenia.ungdom.R

/** Hands account details to other apps. */
object ShareUtils {

    /** Opens the SMS app with a message giving [accountNumber] at [bankName]; no activity, nothing opens. */
    @JvmStatic
    fun shareViaSms(activity: Activity?, bankName: String, accountNumber: String) {
        activity ?: return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            .putExtra("sms_body", activity.getString(R.string.share_account_sms_text, bankName, accountNumber))
        activity.startActivity(Intent.createChooser(intent, null))
    }
}

/** The same SMS share under the name the accounts overview's menu calls ([ShareUtils.shareViaSms]). */
fun shareAccount(activity: Activity?, bankName: String, accountNumber: String) = ShareUtils.shareViaSms(activity, bankName, accountNumber)
