package se.sollenia.savings.details.holding

import android.content.Context
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.extension.resolveFundDuration
import se.sollenia.ungdom.R

/**
 * The growth periods a holding's return is shown for (funds_growth_array) and the chosen one, which
 * SebPreferences keeps for every holding screen; the holding models' names for them are kept.
 */
open class GrowthDurations(context: Context, private val preferences: SebPreferences) {
    private val resources = context.resources
    private val durations: List<String> = resources.getStringArray(R.array.funds_growth_array).toList()

    fun getFilters(): List<String> = durations

    /** The chosen period. */
    fun getName(): String = durations[preferences.getFundSelectedDuration(resources)]

    /** Chooses [str], one of [getFilters]. */
    fun setSelectedDuration(str: String) = preferences.setFundSelectedDuration(durations.indexOf(str))

    /** The period [holding]'s return is shown for: the chosen one if it has a return for it, else the default, else the first it has. */
    fun formatHolding(holding: Holding): String = holding.resolveFundDuration(getName(), durations, preferences.fundDurationDefaultIndex)
}
