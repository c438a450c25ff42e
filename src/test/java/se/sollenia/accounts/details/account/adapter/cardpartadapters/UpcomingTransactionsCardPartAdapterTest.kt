/*
 * Drives the upcoming-transactions card part under Robolectric. A real binding is inflated, bound
 * to an Upcoming item, and its views and click handling are checked. One listener counts
 * onUpcomingClick calls in clicks, so each test reads that counter after tapping the root view.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.UpcomingBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter

@RunWith(RobolectricTestRunner::class)
class UpcomingTransactionsCardPartAdapterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Starts at 0 in each test, since JUnit 4 makes a new instance of the class for every test
     * method.
     */
    private var clicks = 0
    private val delegate = UpcomingTransactionsCardPartAdapter(object : AccountDetailsAdapter.Listener {
        override fun onUpcomingClick() { clicks++ }
        override fun onUpdateClick() = Unit
        override fun onSavingsGoalClick() = Unit
        override fun onActionClick(action: se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction, button: android.widget.Button?) = Unit
    })

    private fun bound(item: AccountDetailsAdapter.Item.Upcoming): UpcomingBinding {
        // The binding gets a throwaway FrameLayout parent and is cast to UpcomingBinding, which
        // throws if the delegate inflates another layout.
        val binding = delegate.createBinding(LayoutInflater.from(context), FrameLayout(context)) as UpcomingBinding
        delegate.bind(binding, item)
        return binding
    }

    /** The summary shows title, subtitle and amount, and a tap opens the upcoming transactions. */
    @Test
    fun summaryShowsTheAmountAndOpensTheList() {
        // The positional arguments are the show-all flag, the subtitle and the amount, as the
        // asserts below read them.
        val binding = bound(AccountDetailsAdapter.Item.Upcoming(false, "2 payments", "1 200 kr"))
        assertEquals(View.GONE, binding.upcomingInfo.visibility)
        assertEquals(View.VISIBLE, binding.allTransactionsButton.visibility)
        assertEquals("2 payments", binding.subtitle.text.toString())
        assertEquals("1 200 kr", binding.amount.text.toString())
        binding.root.performClick()
        assertEquals(1, clicks)
    }

    /** No amount hides its view; showing all leaves only the info text. */
    @Test
    fun missingAmountAndShowAllHideViews() {
        assertEquals(View.GONE, bound(AccountDetailsAdapter.Item.Upcoming(false, null, null)).amount.visibility)
        val all = bound(AccountDetailsAdapter.Item.Upcoming(true, null, null))
        assertEquals(View.VISIBLE, all.upcomingInfo.visibility)
        assertEquals(View.GONE, all.allTransactionsButton.visibility)
        // With the show-all flag set, tapping the root does not reach the listener, so clicks
        // stays 0.
        all.root.performClick()
        assertEquals(0, clicks)
    }
}
