/*
 * Checks that TransactionTypeSelector pairs each child of a row with the enum value at the same
 * index, and that it marks the chosen one through the views' selected state.
 */
package components

import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionTypeSelectorTest {

    private enum class Type { ALL, OUT, IN }

    /** The filter row starts on its initial type; a click selects the clicked type alone and reports the change. */
    @Test
    fun clickSelectsThatTypeAndReportsIt() {
        val row = LinearLayout(RuntimeEnvironment.getApplication())
        repeat(3) { row.addView(TextView(row.context)) }
        var changes = 0
        // The callback only counts its calls; construction on the initial type adds none, so a
        // single click leaves exactly one.
        val selector = TransactionTypeSelector(row, Type.values(), Type.ALL) { changes++ }
        assertEquals(Type.ALL, selector.selectedType())
        assertEquals(listOf(true, false, false), (0..2).map { row.getChildAt(it).isSelected })

        // performClick runs the listener at once, so the state can be read straight after it.
        row.getChildAt(1).performClick()

        assertEquals(Type.OUT, selector.selectedType)
        assertEquals(listOf(false, true, false), (0..2).map { row.getChildAt(it).isSelected })
        assertEquals(1, changes)
    }
}
