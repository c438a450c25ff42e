package se.sollenia.core.app.tools

import se.sollenia.core.app.ui.CurrencyEditText
import app.util.Formats

// kind 0 validates the interest rate in percent, kind 2 the monthly amount, any other kind the target amount;
// a value is rejected and the previous one restored when it would make an amount negative.
class AmountValidator(val owner: SavingsCalculatorFragment, val kind: Int) : CurrencyEditText.InputValidator {

    override fun validate(text: String?): Boolean {
        when (kind) {
            0 -> {
                val value = Formats.parseAmount(text).toDouble()
                val account = owner.account
                val previousRate = account.interestRate
                // The field holds percent and the account holds a fraction, so 3.5 is stored as
                // 0.035.
                account.interestRate = value / 100.0
                // The check recomputes whichever amount is derived right now: the target while
                // monthly input is active, otherwise the monthly amount.
                val valid = if (owner.monthlyInputActive) owner.hasNonNegativeValues(true) else owner.hasNonNegativeValues(false)
                if (!valid) {
                    account.interestRate = previousRate
                }
                return valid
            }
            2 -> {
                val account = owner.account
                val previousMonthly = account.monthlyAmount
                account.monthlyAmount = Formats.parseAmount(text).toLong()
                // An accepted monthly amount becomes the input, and the target the derived value.
                if (!owner.hasNonNegativeValues(true)) {
                    account.monthlyAmount = previousMonthly
                    return false
                }
                owner.monthlyInputActive = true
                return true
            }
            else -> {
                val value = Formats.parseAmount(text).toLong()
                val account = owner.account
                val previousTarget = account.targetAmount()
                account.setSavingsTarget(value)
                if (owner.hasNonNegativeValues(false)) {
                    // Once a typed target is accepted, the monthly amount becomes the derived
                    // value.
                    owner.monthlyInputActive = false
                } else {
                    account.setSavingsTarget(previousTarget)
                    return false
                }
                return true
            }
        }
    }
}
