/*
 * Maps savings display preferences to the time frame and the performance unit the savings details
 * screen uses.
 */
package se.sollenia.savings.details.extension

import app.prefs.SavingsPrefs
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.model.Payments

/**
 * SINCE_START when the flag to show pension and insurance payments since start is set, otherwise
 * THIS_YEAR.
 */
fun SavingsPrefs.toTimeFrame(): Payments.TimeFrame {
    return when {
        shouldDisplayPensionAndInsurancePaymentsSinceStart -> Payments.TimeFrame.SINCE_START
        else -> Payments.TimeFrame.THIS_YEAR
    }
}

/**
 * PERCENTAGE when the percentage flag is set, otherwise SEK.
 */
fun SavingsPrefs.toPerformanceUnit(): Performance.Unit {
    return when {
        shouldDisplaySavingsPerformanceAsPercentage -> Performance.Unit.PERCENTAGE
        else -> Performance.Unit.SEK
    }
}
