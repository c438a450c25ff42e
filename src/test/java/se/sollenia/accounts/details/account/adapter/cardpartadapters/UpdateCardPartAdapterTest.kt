/*
 * Binds the update card part twice against one inflated binding and records which listener
 * callbacks its single button triggers. On the first bind loading is false, and the tap must reach
 * onUpdateClick. The second bind reuses the same views with loading true, and that tap must not
 * reach the listener, so asked ends with exactly one entry.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import databinding.UpdateBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter

@RunWith(RobolectricTestRunner::class)
class UpdateCardPartAdapterTest {

    /**
     * Collects every Button under this view, depth first, so the test finds the card's button
     * without knowing its id.
     */
    private fun View.buttons(): List<Button> = when (this) {
        is Button -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).buttons() }
        else -> emptyList()
    }

    /** The update card shows the provider's label; its button asks for an update, but not while one is loading. */
    @Test
    fun theButtonAsksForAnUpdateExceptWhileLoading() {
        val context = RuntimeEnvironment.getApplication()
        val asked = mutableListOf<String>()
        val adapter = UpdateCardPartAdapter(object : AccountDetailsAdapter.Listener {
            override fun onUpcomingClick() { asked += "upcoming" }
            override fun onUpdateClick() { asked += "update" }
            override fun onSavingsGoalClick() = Unit
            override fun onActionClick(action: se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction, button: android.widget.Button?) = Unit
        })
        val binding = adapter.createBinding(LayoutInflater.from(context), FrameLayout(context)) as UpdateBinding
        // single() throws unless the update view holds exactly one button.
        val button = binding.updateView.buttons().single()

        adapter.bind(binding, AccountDetailsAdapter.Item.Update("Nordea", loading = false))
        button.performClick()
        // Rebinding the same binding shows that bind changes the existing button's reaction, as a
        // recycled view needs.
        adapter.bind(binding, AccountDetailsAdapter.Item.Update("Nordea", loading = true))
        button.performClick()

        assertEquals("Nordea", binding.updateView.label.text.toString())
        assertEquals(context.getString(se.sollenia.ungdom.R.string.account_details_update_card_title), binding.updateView.title.text.toString())
        assertEquals(listOf("update"), asked)
    }
}
