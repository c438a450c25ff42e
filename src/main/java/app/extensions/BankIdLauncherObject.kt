package app.extensions

import androidx.fragment.app.Fragment

/** BankID's start as its callers name it (BankIdLauncher.x): hand-ons to the functions in BankIdLauncher.kt. */
object BankIdLauncher {
    @JvmStatic
    fun launchBankId(requestCode: Int, fragment: Fragment, autoStartToken: String?): Boolean =
        app.extensions.launchBankId(requestCode, fragment, autoStartToken)

    /** The link that starts the BankID app with [autoStartToken]. */
    @JvmStatic
    fun autostartUrl(autoStartToken: String?): String = buildBankIdUrl(autoStartToken)
}
