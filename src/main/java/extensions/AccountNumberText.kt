package extensions

import app.accountformat.BankFormats

/** The account number as it is shown, "nnnn nnn nnnn" (BankFormats.AccountFormats.formatAccountNumber). */
fun String.formatAccountNumberText(): String = BankFormats.AccountFormats.formatAccountNumber(this)
