/*
 * Checks how stored savings preferences map to the performance unit and to the payments time
 * frame. It runs under Robolectric, so real shared preferences sit behind SavingsPrefs.
 */
package se.sollenia.savings.details.extension

import android.content.Context
import app.prefs.SavingsPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.model.Payments

@RunWith(RobolectricTestRunner::class)
class SavingsPreferenceMapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun performanceShowsAsPercentageUntilTheCustomerPicksAmounts() {
        val prefs = SavingsPrefs(context)
        // With nothing stored, performance is shown as a percentage.
        assertEquals(Performance.Unit.PERCENTAGE, prefs.toPerformanceUnit())
        prefs.setShouldDisplaySavingsPerformanceAsPercentage(false)
        // A new SavingsPrefs on the same context reads the stored false, so the choice outlives
        // the instance that wrote it.
        assertEquals(Performance.Unit.SEK, SavingsPrefs(context).toPerformanceUnit())
    }

    @Test
    fun paymentsCoverThisYearUnlessSinceStartIsStored() {
        assertEquals(Payments.TimeFrame.THIS_YEAR, SavingsPrefs(context).toTimeFrame())
        // Writes the flag straight into the "savings_preferences" file under its raw key, which
        // ties toTimeFrame to that file and key. commit() writes synchronously, so the next read
        // sees the value.
        context.getSharedPreferences("savings_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("display_pension_payments_since_start", true).commit()
        assertEquals(Payments.TimeFrame.SINCE_START, SavingsPrefs(context).toTimeFrame())
    }
}
