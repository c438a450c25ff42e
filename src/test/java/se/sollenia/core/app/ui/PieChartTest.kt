/*
 * Inflates the savings account list row and drives its savingsProgress chart, checking that
 * animateProgress keeps the displayed progress between 0 and 1.
 */
package se.sollenia.core.app.ui

import android.app.Activity
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.sollenia.core.base.databinding.SavingsAccountListItemBinding

@RunWith(RobolectricTestRunner::class)
class PieChartTest {

    @Test
    fun theSavingsRowShowsGoalProgressClampedToAWholePie() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = SavingsAccountListItemBinding.inflate(LayoutInflater.from(activity)).savingsProgress

        // With a first argument of 0 the displayed progress is already final when read straight
        // after. In the later calls, 1.3 shows as 1 and -0.2 shows as 0.
        chart.animateProgress(0, 0.25f)
        assertEquals(0.25f, chart.displayedProgress, 0f)
        chart.animateProgress(0, 1.3f)
        assertEquals(1f, chart.displayedProgress, 0f)
        chart.animateProgress(0, -0.2f)
        assertEquals(0f, chart.displayedProgress, 0f)
    }
}
