/*
 * Renders each option of FundSpinnerAdapter through getView with a FrameLayout parent. It checks
 * the title and check-mark visibility of each row, and the text and colour of each gain.
 */
package se.sollenia.savings.details.holding.fund

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class FundSpinnerAdapterTest {

    /** The fund's period picker shows each period with its gain (sign, two decimals, green or red) and checks the chosen one. */
    @Test
    fun periodsShowTheirGainAndTheChosenOneIsChecked() {
        val context = RuntimeEnvironment.getApplication()
        // Each Option gives whether it is chosen, its title and its gain. The three options cover
        // a positive, a negative and a missing gain.
        val adapter = FundSpinnerAdapter(context, listOf(
            FundSpinnerAdapter.Option(true, "1 år", BigDecimal("4.2")),
            FundSpinnerAdapter.Option(false, "3 år", BigDecimal("-1.5")),
            FundSpinnerAdapter.Option(false, "5 år", null),
        ))
        // A null convertView makes the adapter inflate a new row for each position.
        val rows = (0 until 3).map { adapter.getView(it, null, FrameLayout(context)) }
        val gains = rows.map { it.findViewById<TextView>(R.id.gain) }

        assertEquals(listOf("1 år", "3 år", "5 år"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // Rows that are not chosen hide the check with INVISIBLE, which keeps its space, not with
        // GONE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.check).visibility })
        // A positive gain gets a plus sign, two decimals after a comma, and a space before the
        // percent sign.
        assertEquals("+4,20 %", gains[0].text.toString())
        // Only the ending and the missing plus are checked, so the exact minus character is left
        // open.
        assertTrue(gains[1].text.toString().endsWith("1,50 %") && !gains[1].text.startsWith("+"))
        // A missing gain shows a dash.
        assertEquals("–", gains[2].text.toString())
        // Gains are coloured green2 when positive, red when negative and text_primary when
        // missing, compared as resolved colour ints.
        assertEquals(
            listOf(R.color.green2, R.color.red, R.color.text_primary).map { ContextCompat.getColor(context, it) },
            gains.map { it.currentTextColor },
        )
    }
}
