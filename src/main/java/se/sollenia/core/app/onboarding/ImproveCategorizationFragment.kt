/*
 * Shows a pager with one page per transaction cluster, where the user picks a category for each
 * cluster. In onCreate, when the feature is off, the fragment removes itself and opens a login
 * sheet carrying a waiting action; otherwise it reads the clusters and the from_tools flag from
 * its arguments. onViewCreated builds the pager only when clusters were read. A category pick is
 * stored by page position and moves to the next page after 200 ms. The Next button advances or
 * closes the screen, and the page-scroll listener crossfades its label between next and done.
 */
package se.sollenia.core.app.onboarding

import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.BaseFragment
import navigation.WebViewCallbacks
import databinding.ImproveCategorizationFragmentBinding
import styleable.DrawableFactories
import app.extensions.getBaseApplication
import app.extensions.isFeatureEnabled
import keyboard.hideKeyboard
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkSuggestion
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.model.mas.adapter.MasSyncSource
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class ImproveCategorizationFragment : BaseFragment(R.layout.improve_categorization_fragment), ImproveCategorizationPageFragment.CategorySelectedListener, WebViewCallbacks {
    /**
     * Keyed by page position. A second pick of the same category on a page removes the entry, and
     * the stored value may be null.
     */
    val selectedCategories = HashMap<Int, TinkCategory?>()

    internal var pagerAdapter: ClusterPagerAdapter? = null
    internal val binding by viewBinding(ImproveCategorizationFragmentBinding::bind)

    private lateinit var viewModel: MasSyncSource
    /**
     * Stays null when the feature-disabled branch ran in onCreate. An empty list gives the empty
     * state instead of a pager.
     */
    internal var clusters: List<TinkSuggestion.TransactionCluster>? = null
    internal var fromTools = false

    override fun onBackPressed(): Boolean {
        hideKeyboard(getActivity())
        val lastPageIndex = binding.viewPager.currentItem
        val lastPage = pagerAdapter?.getCount()
        // Back moves to the previous page; on the first page it is not consumed.
        if (lastPageIndex > 0) {
            binding.viewPager.setCurrentItem(lastPageIndex - 1, true)
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.track("info-improvecat", null)
        BaseApplication.session
        // The empty state shows for both a null and an empty list, so it also shows on the
        // disabled path until the pop takes effect.
        binding.emptyState.visibility = if (clusters.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getActionBar()?.setTitle(R.string.tools_improve_categorization_title)
        view.setClickable(true)
        // clusters is set only when onCreate took the feature-enabled branch. Otherwise no pager is
        // built.
        clusters?.let {
            setupPager()
        }
    }

    private fun setupPager() {
        // Only a non-null, empty list takes this branch. The Next listener below is set in both
        // branches, and with no adapter it simply leaves the screen.
        if (clusters?.isEmpty() == true) {
            binding.emptyState.visibility = View.VISIBLE
        } else {
            pagerAdapter = ClusterPagerAdapter(childFragmentManager)
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.addOnPageChangeListener(PageChangeListener())
            binding.circlePagerIndicator.setViewPager(binding.viewPager)
            binding.circlePagerIndicator.setDrawableFactory(DrawableFactories.DEFAULT)
            val color = ContextCompat.getColor(requireContext(), R.color.blue2)
            // SRC_IN replaces the indicator drawables' colour with blue2 and keeps their alpha.
            binding.circlePagerIndicator.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        }
        binding.next.setOnClickListener(SwitchingClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getBaseApplication().masAdapter.pushManager
        BaseApplication.session
        BaseApplication.from(requireContext()).refresh()

        // The ToolsAction sits in a Bundle under "waiting_action", and that Bundle goes into the
        // intent under the same key. This fragment is popped before the login sheet is shown with
        // that intent.
        if (!isFeatureEnabled()) {
            val hostIntent = Intent()
            with(Bundle()) {
                putParcelable("waiting_action", ToolsAction.ViewImproveCategorization)
                hostIntent.putExtra("waiting_action", this)
            }
            hideKeyboard(getActivity())
            parentFragmentManager.popBackStack()
            LoginSheetHelper.show(requireActivity(), hostIntent)
        } else {
            setHasOptionsMenu(true)
            // Keys match those written by newInstance. requireArguments throws if the fragment was
            // created without arguments.
            clusters = requireArguments().getParcelableArrayList("suggestions")
            fromTools = requireArguments().getBoolean("from_tools")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // No options
        menu.clear()
    }

    override fun onCategorySelected(position: Int, category: TinkCategory?) {
        // A missing key reads as null, so a null category on a page with no entry counts as
        // already selected. Example: page 2 picks A, so 2→A is stored and the pager advances.
        // Picking A again removes the entry and does not advance. Picking B instead replaces A and
        // advances.
        val alreadySelected = (category == selectedCategories[position])

        if (alreadySelected) {
            selectedCategories.remove(position)
        } else {
            selectedCategories[position] = category
            // Runs on the main looper after 200 ms. It moves relative to the page where the pick
            // happened, not the page showing when the delay ends.
            Handler(Looper.getMainLooper()).postDelayed(SwitchingRunnable(position), 200)
        }
    }

    /**
     * Each page receives the cluster's first transaction, its position and a null category. This
     * fragment is set as the page's listener.
     */
    internal inner class ClusterPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Throws if clusters is null. Each cluster must hold at least one transaction, or the
            // index fails.
            val cluster: TinkTransaction = requireNotNull(clusters)[position].transactions[0]

            val fragment = ImproveCategorizationPageFragment()
            val args = Bundle()
            args.putParcelable("cluster", cluster)
            args.putInt("position", position)
            args.putParcelable("category", null)
            fragment.setArguments(args)
            fragment.listener = this@ImproveCategorizationFragment
            return fragment
        }

        override fun getCount(): Int {
            return clusters?.size ?: 0
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            val pagerAdapter = requireNotNull(pagerAdapter)
            // Example with 3 pages: at position 1 the current label is next and the following
            // label is done (2 == 3 - 1). At offset 0.3 it shows next at alpha 0.4, and at 0.8 it
            // shows done at alpha 0.6.
            val startCurrentText = getString(if (position == pagerAdapter.getCount() - 1) R.string.tools_improve_categorization_button_done else R.string.common_action_next)
            val startNextText = getString(if (position + 1 == pagerAdapter.getCount() - 1) R.string.tools_improve_categorization_button_done else R.string.common_action_next)

            // Animate to next text only when it changes (done, continue, continue, done...).
            if (offset != 0f && (startCurrentText != startNextText)) {
                // The first half of the swipe fades the old label out, and the second half fades
                // the new one in. Alpha reaches 0 at offset 0.5.
                if (offset < .5f) {
                    binding.next.text = startCurrentText
                    binding.next.alpha = 1 - 2 * offset
                } else {
                    binding.next.text = startNextText
                    binding.next.alpha = 2 * offset - 1
                }
            } else {
                binding.next.text = startCurrentText
                binding.next.alpha = 1f
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(state: Int) {}
    }

    private inner class SwitchingRunnable(private val position: Int) : Runnable {
        override fun run() {
            // Move on to the page after the one where a category was picked.
            binding.viewPager.setCurrentItem(position + 1, true)
        }
    }

    private inner class SwitchingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // With no adapter, count is 0, so currentItem 0 >= -1 and the screen closes.
            val count = pagerAdapter?.getCount() ?: 0
            val currentItem = binding.viewPager.currentItem
            if (currentItem >= count - 1) {
                // Last page, or nothing to show: leave the screen.
                parentFragmentManager.popBackStack()
            } else {
                binding.viewPager.setCurrentItem(currentItem + 1, true)
            }
        }
    }

    override fun getTheme(): Resources.Theme {
        // Each call builds a new wrapper, giving the full-screen dialog style over the fragment's
        // context.
        return ContextThemeWrapper(requireContext(), R.style.Theme_Seb_Main_FullScreenDialog).getTheme()
    }

    /**
     * The bundle keys written here are the ones onCreate reads back.
     */
    companion object {
        /** The screen over the clusters of [suggestions]; [fromTools] when the tools tab opened it. */
        fun newInstance(suggestions: ArrayList<TinkSuggestion.TransactionCluster>?, fromTools: Boolean) = ImproveCategorizationFragment()
            .apply { arguments = android.os.Bundle().apply { putParcelableArrayList("suggestions", suggestions); putBoolean("from_tools", fromTools) } }
    }
}
