/*
 * Robolectric tests that inflate the payments fragment layout and check two of its custom views
 * through the generated binding: the empty-state view and the sign button. Each test inflates a
 * fresh layout, calls the view's own setters, then finds child views by id to check their
 * visibility, text or enabled state.
 */
package se.sollenia.accounts.payments.details.old.common

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.robinhood.ticker.TickerView
import databinding.FragmentPaymentsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class PaymentsListViewsTest {

    /**
     * Wraps the application in a Material Components theme so the layout's views resolve their
     * theme attributes, and inflates with a null parent so bind maps a detached root.
     */
    private fun inflate(): FragmentPaymentsBinding {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        return FragmentPaymentsBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_payments, null))
    }

    /** The empty state shows the texts it is given and hides a missing one; its image waits for setImageRes. */
    @Test
    fun emptyStateShowsOnlyTheTextsItHas() {
        val emptyState = inflate().emptyState
        emptyState.setTitle("Inga betalningar")
        // A null description should hide its text view, which the check on balance_view expects.
        emptyState.setDescription(null)

        val title = emptyState.findViewById<android.widget.TextView>(R.id.name_view)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("Inga betalningar", title.text.toString())
        assertEquals(View.GONE, emptyState.findViewById<View>(R.id.balance_view).visibility)
        // The image stays hidden because setImageRes is never called here.
        assertEquals(View.GONE, emptyState.findViewById<View>(R.id.image).visibility)
        // hideFab is expected to hide the check_box child.
        emptyState.hideFab()
        assertEquals(View.GONE, emptyState.findViewById<View>(R.id.check_box).visibility)
    }

    /** The sign button puts its two texts in its tickers and is enabled by them. */
    @Test
    fun signButtonShowsItsTwoTexts() {
        val button = inflate().sendBunt
        // The button starts disabled, so the final check proves that setTexts itself enables it.
        button.isEnabled = false
        button.setTexts("3 betalningar", "1 250,00 kr")

        assertEquals("3 betalningar", button.findViewById<TickerView>(R.id.left_text).text)
        assertEquals("1 250,00 kr", button.findViewById<TickerView>(R.id.right_text).text)
        assertEquals(true, button.isEnabled)
    }
}
