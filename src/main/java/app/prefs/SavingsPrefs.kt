package app.prefs

import android.content.Context
import delegates.booleanPref
import delegates.intPref

class SavingsPrefs(context: Context) {
    private val sharedPreferences =
            context.getSharedPreferences(SAVINGS_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Use this preference value to decide if the Savings Performance Fragment's
     * performance should be displayed as a percentage or an amount.
     */
    @set:JvmName("storeShouldDisplaySavingsPerformanceAsPercentage")
    var shouldDisplaySavingsPerformanceAsPercentage: Boolean by sharedPreferences.booleanPref(
            PREF_DISPLAY_SAVINGS_PERFORMANCE_AS_PERCENTAGE,
            true)
        private set

    /**
     * Use this preference value to decide if the Pension Payments screen
     * should calculate payments from the start date or from the current day of the year.
     */
    val shouldDisplayPensionAndInsurancePaymentsSinceStart: Boolean by sharedPreferences.booleanPref(
            KEY_DISPLAY_PENSION_PAYMENTS_SINCE_START,
            false)

    /**
     * Both sort values default to 1 when nothing is stored. They are read-only in this class.
     */
    val fundsSort: Int by sharedPreferences.intPref(PREF_SORTING_FOR_FUNDS, 1)

    val stocksSort: Int by sharedPreferences.intPref(
            PREF_SORTING_FOR_STOCKS,
            1)

    fun setShouldDisplaySavingsPerformanceAsPercentage(value: Boolean) {
        shouldDisplaySavingsPerformanceAsPercentage = value
    }

    private companion object {
        /**
         * Key strings are persisted on devices; changing one resets that setting to its default
         * for existing users.
         */
        private const val SAVINGS_PREFERENCES_NAME = "savings_preferences"

        /**
         * Key of the preference deciding if the Savings Performance Fragment's
         * performance should be displayed as a percentage or an amount.
         */
        private const val PREF_DISPLAY_SAVINGS_PERFORMANCE_AS_PERCENTAGE = "display_savings_performance_as_percentage"

        /**
         * Key of the preference deciding if the Pension Payments screen
         * should calculate payments from the start date or from the current
         * day of the year.
         */
        private const val KEY_DISPLAY_PENSION_PAYMENTS_SINCE_START = "display_pension_payments_since_start"

        private const val PREF_SORTING_FOR_FUNDS = "sorting_for_funds"

        private const val PREF_SORTING_FOR_STOCKS = "sorting_for_stocks"
    }
}
