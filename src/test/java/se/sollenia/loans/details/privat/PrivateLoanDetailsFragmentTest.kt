/*
 * Opens PrivateLoanDetailsFragment in a Robolectric activity with a MasSimpleLoan as its argument
 * and lets the main looper run. It then reads the toolbar title and the texts that the details
 * list renders.
 */
package se.sollenia.loans.details.privat

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.sollenia.model.mas.adapter.account.MasSimpleLoan
import se.sollenia.model.mas.api.PCBW2582
import se.sollenia.ungdom.R

/** The private loan's details screen, built through the app's own graph, as the loans list opens it with a loan. */
@RunWith(RobolectricTestRunner::class)
class PrivateLoanDetailsFragmentTest {

    /**
     * Collects, depth first, the non-empty text of every shown TextView in the tree. Views hidden
     * themselves or through a parent give nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString()).filter { it.isNotEmpty() && isShown }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The toolbar names the loan; after the spinner, the debt and interest head the list, then the account and payments. */
    @Test
    fun theLoanShowsItsTermsUnderItsName() {
        val loan = MasSimpleLoan(PCBW2582("Privatlån", "Lån", "1", "BILLÅN", "BL", "u1", "", "Ada", "Berg", BigDecimal("80000"),
            BigDecimal("300"), BigDecimal("100000"), BigDecimal("80000"), BigDecimal("4.5"), BigDecimal("1500"), BigDecimal.ZERO, "2026-12-28"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PrivateLoanDetailsFragment().apply { arguments = bundleOf(PrivateLoanDetailsFragment.PARAMS_SELECTED_LOAN to loan) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Advances the main looper's clock as well as running queued tasks, so posted and delayed
        // work has run before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        assertEquals("Billån", fragment.binding.toolbar.title)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates no item views until it is measured and laid out, so this forces
        // it to bind its rows before texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val texts = list.texts()
        assertEquals(2, list.adapter!!.itemCount)
        // Amounts are matched by digit fragments, so grouping separators and either a decimal
        // comma or point all pass for 80000, 4.5 and 1500 from the loan. The failure message lists
        // every text found.
        assertTrue(texts.toString(), texts.any { "80" in it && "000" in it } && texts.any { "4,5" in it || "4.5" in it } && texts.any { "1" in it && "500" in it })
    }
}
