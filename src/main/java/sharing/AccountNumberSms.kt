package sharing

import androidx.fragment.app.FragmentManager
import mas.presentation.ShareUtils

/** Offers [accountNumber] at [bankName] by SMS (ShareUtils.shareViaSms) from the activity of the fragments this manager holds. */
fun FragmentManager.showAccountNumberSmsDialog(bankName: String, accountNumber: String) =
    ShareUtils.shareViaSms(fragments.firstNotNullOfOrNull { it.activity }, bankName, accountNumber)
