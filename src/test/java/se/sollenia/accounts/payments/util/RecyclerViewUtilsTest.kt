/*
 * Checks that scrollToTop, called on a fragment, brings its RecyclerView back to the first row. A
 * real FragmentActivity hosts a fragment whose list has 100 rows of 100 px. The test measures and
 * lays the list out by hand after each scroll so that visible positions are current.
 */
package se.sollenia.accounts.payments.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecyclerViewUtilsTest {

    /**
     * Each row is 100 px high, so the 800 px tall list shows about eight rows and can scroll far
     * past the top.
     */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 100
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 100 }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "$position"
        }
    }

    /**
     * Public with a no-argument constructor, as the fragment manager needs to be able to create
     * fragments.
     */
    class ListFragment : Fragment() {
        lateinit var list: RecyclerView
        override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
            list = RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(inflater.context)
                adapter = Rows()
            }
            return list
        }
    }

    /**
     * Exact 400 x 800 size, measured and then laid out, so the layout manager places rows and
     * reports visible positions.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 800)
    }

    @Test
    fun scrollsAShownFragmentsListBackToTheTop() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.list
        list.layOut()
        // Jumps to row 60 so the first visible row is well past 0 before scrolling back.
        list.scrollToPosition(60)
        list.layOut()
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)

        fragment.scrollToTop(list)
        list.layOut()

        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
