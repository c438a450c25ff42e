/*
 * Binds two CategoryData rows into view holders made directly from CategoryAdapter under
 * Robolectric. It then clicks the holders to check both the shown text and the ids handed to the
 * adapter's tap callback.
 */
package se.sollenia.tink.categorization

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class CategoryAdapterTest {

    /** Each category shows its name, its own name when it has no name resource, and a tap reports the category's id. */
    @Test
    fun categoriesShowTheirNamesAndATapReportsTheId() {
        val context = RuntimeEnvironment.getApplication()
        val tapped = mutableListOf<String>()
        val adapter = CategoryAdapter { tapped += it }
        // The first row names its text by a string resource. The second gives 0 as its resource
        // and supplies its own "Övrigt" text instead.
        adapter.submitList(listOf(
            UiState.CategoryData("swish", R.string.account_badge_swish, null, R.color.green2, R.drawable.ic_done, isSelected = true),
            UiState.CategoryData("other", 0, "Övrigt", R.color.red, R.drawable.ic_done),
        ))
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // Each position gets its own holder, made with view type 0, so both rows stay bound at
        // once.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, position) }
        }
        // The rows are clicked in reverse order, so the reported ids show that each tap follows
        // the holder's bound row rather than its position in the list.
        holders.reversed().forEach { it.itemView.performClick() }

        assertEquals(listOf(context.getString(R.string.account_badge_swish), "Övrigt"), holders.map { it.binding.category.text.toString() })
        assertEquals(listOf("other", "swish"), tapped)
    }
}
