/*
 * Runs a pager of "what's new" pages built from six parallel resource arrays, with one page
 * fragment per index. onViewCreated fills the page list, which the pager adapter reads live, then
 * tells the pager the data changed and sets the button label for the first page. While the user
 * swipes, a page change listener blends the background between neighbouring pages' colours. The
 * same listener switches the button between next and close. The page list is cleared in
 * onDestroyView, so a recreated view builds it afresh.
 */
package se.sollenia.core.app.onboarding

import android.animation.ArgbEvaluator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPagerIndicator
import app.util.BaseFragment
import databinding.FragmentWhatsNewBinding
import styleable.DrawableFactories
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.ungdom.R
import app.login.SwitchClickListener
import whatsnew.WhatsNewPageFragment
import java.util.ArrayList

class WhatsNewFragment : BaseFragment(), WhatsNewPageFragment.Callbacks {

    /**
     * The single source for the adapter count, the page fragments and the background colours;
     * filled in onViewCreated and emptied in onDestroyView.
     */
    private val pages = ArrayList<Page>()
    internal lateinit var pagerAdapter: PagesAdapter
    lateinit var viewPager: ViewPager
    private lateinit var pagerIndicator: ViewPagerIndicator
    private lateinit var rootLayout: CoordinatorLayout
    private lateinit var nextButton: TextView
    private lateinit var binding: FragmentWhatsNewBinding
    /**
     * Reused on every scroll step to mix two ARGB colours.
     */
    private val colorEvaluator = ArgbEvaluator()

    @JvmField var callbacks: Callbacks? = null

    override fun getStatusBarColor(): Int = R.color.status_bar

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("info-new", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWhatsNewBinding.inflate(inflater, container, false)
        viewPager = binding.viewPager
        pagerIndicator = binding.pagerIndicator
        rootLayout = binding.root
        nextButton = binding.next
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.next.setOnClickListener(SwitchClickListener(4, this))

        // Uses the child fragment manager so the page fragments belong to this fragment.
        pagerAdapter = PagesAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener())
        pagerIndicator.setViewPager(viewPager)
        pagerIndicator.setDrawableFactory(DrawableFactories.PAGER_INDICATOR)
        pagerIndicator.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.primary_content), PorterDuff.Mode.SRC_IN))

        // Index i of every array describes the same page, so the arrays must stay in the same
        // order.
        val titles = resources.obtainTypedArray(R.array.intro_titles)
        val texts = resources.obtainTypedArray(R.array.intro_texts)
        val images = resources.obtainTypedArray(R.array.intro_images)
        val buttons = resources.obtainTypedArray(R.array.intro_buttons)
        val colors = resources.obtainTypedArray(R.array.intro_colors)
        val intents = resources.obtainTypedArray(R.array.intro_intents)

        try {
            var i = 0
            // The page count is the shorter of texts and images; titles and colours are read at
            // the same index and must be at least that long.
            while (i < texts.length() && i < images.length()) {
                val title = titles.getString(i)
                val body = texts.getString(i)
                // The button and intent arrays may be empty, in which case every page gets null
                // for them.
                val primaryButtonText = if (buttons.length() > 0) buttons.getString(i) else null
                val imageDrawable = images.getResourceId(i, 0)
                val colorRes = colors.getResourceId(i, 0)

                val intentType = if (intents.length() > 0) intents.getString(i) else null
                val page = Page.createPage(title, body, primaryButtonText, imageDrawable, colorRes, intentType)
                // Each page reports back to this fragment through WhatsNewPageFragment.Callbacks.
                page.fragment.setListener(this)
                pages.add(page)
                i++
            }

            // A single page, or none, needs no indicator dots.
            if (pages.size <= 1) {
                pagerIndicator.visibility = View.GONE
            }

            // The adapter was attached before any page existed, so the pager must be told the
            // count changed.
            viewPager.adapter!!.notifyDataSetChanged()

        } finally {
            // The typed arrays are recycled even when building a page throws.
            titles.recycle()
            texts.recycle()
            images.recycle()
            buttons.recycle()
            colors.recycle()
            intents.recycle()
        }

        // Sets the label for the page now showing, once the pages are known.
        updateNextButton(viewPager.currentItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without clearing, a recreated view would add every page a second time.
        pages.clear()
    }

    fun updateNextButton(position: Int) {
        // With 3 pages, positions 0 and 1 show next and position 2 shows close; an empty pager
        // shows close at once.
        if (pagerAdapter.count == 0 || position == pagerAdapter.count - 1) {
            nextButton.setText(R.string.common_action_close)
        } else {
            nextButton.setText(R.string.common_action_next)
        }
    }

    interface Callbacks {
        fun onWhatsNewFinished()
    }

    class Page(val fragment: WhatsNewPageFragment, val colorRes: Int) {

        companion object {

            /**
             * The colour is kept on the Page rather than put in the fragment's arguments, because
             * only this fragment's background uses it.
             */
            fun createPage(title: String?, text: String?, primaryButtonText: String?, imageDrawable: Int, colorRes: Int, intentType: String?): Page {
                val fragment = WhatsNewPageFragment()

                val args = Bundle()
                args.putString("title", title)
                args.putString("body", text)
                args.putInt("res_id", imageDrawable)
                args.putString("button_title", primaryButtonText)
                args.putString("intent_type", intentType)

                fragment.arguments = args
                return Page(fragment, colorRes)
            }
        }
    }

    /**
     * Count and items are read from pages at call time, so changes to the list reach the pager
     * only after notifyDataSetChanged.
     */
    internal inner class PagesAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return pages.size
        }

        override fun getItem(pos: Int): Fragment {
            return pages[pos].fragment
        }
    }

    internal inner class PageChangeListener : ViewPager.OnPageChangeListener {

        /**
         * positionOffset runs from 0 towards 1 as the next page slides in, driving the colour
         * blend.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            updateBackgroundColor(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            // An offset of 0 snaps the background to the selected page's own colour.
            updateBackgroundColor(position, 0f)
            updateNextButton(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    // Blends the background between the colours of the current and the next page
    private fun updateBackgroundColor(position: Int, positionOffset: Float) {
        val startColor = ContextCompat.getColor(requireContext(), pages[position].colorRes)
        // The last page has no next page to blend with, so its colour is used as is, which also
        // keeps position + 1 inside the list.
        if (position == pages.size - 1) {
            rootLayout.setBackgroundColor(startColor)
        } else {
            val endColor = ContextCompat.getColor(requireContext(), pages[position + 1].colorRes)
            // At position 0 with offset 0.5, the result is halfway between page 0's colour and
            // page 1's colour.
            val color = colorEvaluator.evaluate(positionOffset, startColor, endColor) as Int
            rootLayout.setBackgroundColor(color)
        }
    }

    companion object {

        const val INITIAL_PAGE = 0
    }
}
