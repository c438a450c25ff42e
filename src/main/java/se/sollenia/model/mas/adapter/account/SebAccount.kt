/*
 * An abstract base for a bank account shown in the app. Subclasses must supply accountId,
 * accountNumber and balance, and most other properties fall back to defaults built on those.
 * number and formattedNumber default to accountNumber, availableBalance to balance, and the
 * display name to title. The class also gathers formatted bankgiro numbers into bgNumbers and adds
 * test-mode balance injections. Its nested IbanCalculator builds a space-grouped IBAN string from
 * an account number using mod-97 check digits.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcelable

import java.math.BigDecimal
import java.math.MathContext

import app.ui.binding.AppDependencies

import app.accountformat.BankFormats

import se.sollenia.model.mas.api.tink.TinkAccount
import se.sollenia.model.mas2.Mas2Account

abstract class SebAccount : Parcelable {
    var accountIndex: Int = 0
    /**
     * addBgNumber keeps the entries formatted, at least seven characters long and free of
     * duplicates.
     */
    val bgNumbers = ArrayList<String>()
    @JvmField
    var tinkAccount: TinkAccount? = null

    open val number: String get() {
        return accountNumber
    }

    abstract val accountId: String

    abstract val accountNumber: String

    abstract val balance: BigDecimal

    open val title: String get() {
        return ""
    }

    open val subtitle: String get() {
        return ""
    }

    open val formattedNumber: String get() {
        return accountNumber
    }

    open val availableBalance: BigDecimal get() {
        return balance
    }

    open val isLocked: Boolean get() {
        return false
    }

    open val isBlocked: Boolean get() {
        return false
    }

    open val relatedNumbers: ArrayList<String> get() {
        return ArrayList()
    }

    open val accountType: String get() {
        return ACCOUNT_TYPE_ACCOUNT
    }

    /**
     * True by type for Mas2Account instances unless a subclass overrides it.
     */
    open val isMas2: Boolean get() {
        return this is Mas2Account
    }

    open val isJoint: Boolean get() {
        return false
    }

    /** Only accounts that hold money of their own can be given a savings target; credit cards can't. */
    fun supportsSavingsTarget(): Boolean = this !is MasCreditCardAccount

    open val isIkfCurrencyAccount: Boolean get() {
        return this is IkfCurrencyAccount
    }

    open val currencyCode: String get() {
        return CURRENCY_CODE_SEK
    }

    open val alias: String? get() {
        return null
    }

    open val productName: String get() {
        return ""
    }

    open fun getDisplayName(): String {
        return title
    }

    /** [getDisplayName] under the name the expenses dashboard's account rows read. */
    fun accountName(): String = getDisplayName()

    /** Restricted: the locked accounts (money moved to them may not be taken out freely). */
    open fun isRestricted(): Boolean = isLocked

    /** The account holder's name where the account's record carries it, else none (""). */
    open fun ownerName(): String = ""

    /**
     * Parses the input with the registered bankgiro parser, formats the parsed value and appends
     * it. The value is not added if it is empty, shorter than seven characters or already in
     * bgNumbers. Input that cannot be parsed becomes "" and is dropped without an error.
     */
    fun addBgNumber(bgNumber: String) {
        val conf = AppDependencies.configHolder
        val bgnumber = AppDependencies.serviceRegistry.bankgiroParser().parse(bgNumber)

        val formattedBgNumber =
            if (bgnumber != null) {
                BankFormats.AccountFormats.formatBankgiroNumber(bgnumber.toString())
            } else {
                ""
            }

        if (formattedBgNumber.isNullOrEmpty()) return

        if (formattedBgNumber.length < 7) return

        // The duplicate check compares formatted forms, so two inputs that format to the same text
        // are stored once.
        for (bgTmp in bgNumbers) {
            if (formattedBgNumber == bgTmp) {
                return
            }
        }
        bgNumbers.add(formattedBgNumber)
    }

    open fun getTinkAccount(): TinkAccount? {
        return tinkAccount
    }

    /**
     * isLedgerBalance picks balance; otherwise availableBalance is used, which equals balance
     * unless a subclass overrides it. When test user data is enabled, the injection for
     * formattedNumber is added with DECIMAL128 precision (34 significant digits).
     */
    fun getBalanceWithInjections(isLedgerBalance: Boolean): BigDecimal {
        var balanceToUse =
            if (isLedgerBalance) {
                balance
            } else {
                availableBalance
            }

        val conf = AppDependencies.configHolder

        if (AppDependencies.serviceRegistry.testUserData().isEnabled()) {
            val testUserData = AppDependencies.serviceRegistry.testUserData()
            balanceToUse = balanceToUse.add(testUserData.balanceInjection(formattedNumber), MathContext.DECIMAL128)
        }
        return balanceToUse
    }

    object IbanCalculator {

        /**
         * The check digits are 98 minus the mod-97 remainder of a digit string: the fixed prefix,
         * then the account number, then a fixed suffix. They are padded to two digits, so a
         * remainder of 95 gives "03". The result is "SE", the check digits, the prefix and the
         * account number.
         */
        fun createIban(accountNumber: String): String {
            // Get the check digits between country code and clearing number (Bank code to use for BBAN)
            val ibanCheckDigits =
                String.format(
                    format = "%02d",
                    98 - mod97("500000000" + accountNumber + "281400")
                )

            // Total IBAN number - Formatted as 4-digits
            val formattedIban =
                "SE" +
                    ibanCheckDigits +
                    "500000000" +
                    accountNumber

            var result = ""

            // Loop through the accountNumber-number in blocks
            run {
                var state = 0
                // Splits the string into groups of four separated by spaces, so the full length
                // must be a multiple of four. An 11-digit account number gives 2+2+9+11 = 24
                // characters, or six groups. Any other length makes the last substring throw
                // StringIndexOutOfBoundsException.
                while (state < formattedIban.length) {
                    val block = formattedIban.substring(state, state + 4)
                    if (state == 0) {
                        result = block
                    } else {
                        result += ' '
                        result += block
                    }
                    state += 4
                }
            }
            return result
        }

        /**
         * Computes a long decimal string mod 97 without big integers. It reduces the first nine
         * digits, which always fit in an Int, puts the two-digit remainder in front of the rest,
         * and repeats. For example, "1234567890" gives 123456789 % 97 = 39, then "390" % 97 = 2.
         * Input with non-digits throws NumberFormatException.
         */
        fun mod97(no: String): Int {
            if (no.length <= 9) {
                return no.toInt() % 97
            }
            val num = no.substring(0, 9).toInt() % 97
            return mod97(String.format(format = "%02d", num) + no.substring(9))
        }
    }

    companion object {
        private const val CURRENCY_CODE_SEK = "SEK"
        private const val ACCOUNT_TYPE_ACCOUNT = "account"
    }
}
