/*
 * Checks how the guide options adapter shows each option's state and which rows pass taps to its
 * callback. Here the callback records the tapped option's id. Each check replaces the options with
 * a single item and binds a new holder at position 0.
 */
package se.sollenia.support.customerservice.guidedetails

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.support.customerservice.guidedetails.GuideOptionsAdapter.OptionState

@RunWith(RobolectricTestRunner::class)
class GuideOptionsAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val clicked = mutableListOf<String>()
    private val adapter = GuideOptionsAdapter { clicked += it.id }

    private fun bound(option: GuideOptionsAdapter.OptionItem): GuideOptionsAdapter.OptionViewHolder {
        // The options are set before the holder is created, so position 0 refers to the given
        // item.
        adapter.options = listOf(option)
        return adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }
    }

    /** A loading option shows the spinner, a loaded one its details; a disabled row takes no taps. */
    @Test
    fun rowsShowTheirStateAndOnlyEnabledRowsTakeTaps() {
        val loading = bound(GuideOptionsAdapter.OptionItem("1", "Card").apply { setState(OptionState.LOADING) })
        assertEquals(View.VISIBLE, loading.progress.visibility)
        assertEquals(View.GONE, loading.details.visibility)

        // The details are HTML, and binding shows them rendered, without the bold tags.
        val loaded = bound(GuideOptionsAdapter.OptionItem("2", "Loan").apply { details = "<b>Call us</b>"; setState(OptionState.LOADED) })
        assertEquals(View.GONE, loaded.progress.visibility)
        assertEquals("Call us", loaded.details.text.toString())
        loaded.itemView.performClick()

        bound(GuideOptionsAdapter.OptionItem("3", "Other").apply { setState(OptionState.DISABLED) }).itemView.performClick()
        // Only the loaded row's tap reached the callback. The disabled row's click added nothing,
        // so exactly one id is recorded.
        assertTrue(clicked == listOf("2"))
    }
}
