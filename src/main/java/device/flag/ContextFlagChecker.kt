/*
 * Implements BankIdInstallationChecker by calling isBankIdAppInstalled with the context given at
 * construction.
 */
package device.flag

import android.content.Context
import se.sollenia.common.ui.extensions.isBankIdAppInstalled

class ContextFlagChecker(private val context: Context) : BankIdInstallationChecker {
    override fun isInstalled(): Boolean {
        return isBankIdAppInstalled(context)
    }
}
