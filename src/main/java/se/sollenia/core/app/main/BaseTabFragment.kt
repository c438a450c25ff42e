/*
 * Hosts a set of segment fragments in a ViewPager2 under a tab strip and collapsing toolbar, and
 * shows count badges and a one-time count hint on the tabs. Dependencies are injected in onAttach,
 * and onCreate then collects role state to set two header views. onViewCreated sets up the toolbar
 * and, in a view-scoped coroutine, builds the adapter, attaches the TabLayoutMediator, selects the
 * first tab and replays queued badge work. Badge updates that arrive before layout are deferred
 * through layout listeners. Those that arrive before their tab exists go into pendingBadgeUpdates
 * until the replay. onDestroyView dismisses the hint and drops the adapter.
 */
package se.sollenia.core.app.main

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.ui.HintView
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.base.databinding.FragmentBaseTabBinding
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.ungdom.R
import auth.onLoggedIn
import app.ui.binding2.BalanceDisplay
import app.ui.binding2.TabBinding
import bunt.BuntCountLiveData
import delegates.viewBinding
import app.core.EnvironmentInfo
import app.util.BaseFragment
import app.di.AppComponent
import app.listeners.MultiListener
import app.login.SwitchClickListener
import segments.BusinessSegmentItem
import vl.RoleState as LoginState
import tabs.TabSelectedListener
import usecase.GetSessionUseCase
import usecase.IsLoggedInUseCase
import usecase.GetRoleUseCase

/**
 * Subclasses supply the segment items, the title and the initial tab. The lateinit fields below
 * are only filled once onAttach runs injection.
 */
abstract class BaseTabFragment : BaseFragment(R.layout.fragment_base_tab){

    /**
     * Bound by the viewBinding delegate to the view inflated from fragment_base_tab.
     */
    val binding by viewBinding(FragmentBaseTabBinding::bind)
    @Inject
    lateinit var preferences: SebPreferences
    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences

    @Inject
    lateinit var baseApplication: BaseApplication

    /** The application, under the name AccountsTabFragment reads its login by. */
    val app: BaseApplication get() = baseApplication
    @Inject
    lateinit var masAdapter: MasAdapter
    @Inject
    lateinit var isLoggedIn: IsLoggedInUseCase
    @Inject
    lateinit var getSession: GetSessionUseCase
    @Inject
    lateinit var getRole: GetRoleUseCase
    /**
     * Set in onViewCreated's coroutine and nulled in onDestroyView, so it lasts as long as the
     * view, not the fragment.
     */
    private var pagerAdapter: BusinessSegmentAdapter? = null

    /** The bunt count hint last shown over a tab, which a configuration change refits. */
    var hintView: HintView? = null

    /**
     * The list order gives the tab order and the adapter positions, and a size of exactly one
     * hides the tab strip.
     */
    abstract val businessSegmentItems: List<BusinessSegmentItem>
    /**
     * Set as the action bar title in onViewCreated.
     */
    protected abstract val toolbarTitle: String?
    protected abstract fun getInitialTabPosition() : Int?
    private val pendingBadgeUpdates: MutableList<Any> = mutableListOf()

    /**
     * Only a hint whose popup is showing is refitted: its width becomes the anchor's display width
     * and its height comes from popupHeight.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val hint = hintView
        if (hint != null && hint.popupWindow?.isShowing == true) {
            hint.popupWindow?.update(hint.anchor.resources.displayMetrics.widthPixels, hint.popupHeight())
        }
    }

    /**
     * Added to the tab strip once per view, after the mediator has created the tabs.
     */
    private val tabSelectedListener = TabSelectedListener()

    /**
     * If the tab strip has not been laid out yet, the update waits for its next layout. An index
     * at or above tabCount is queued and replayed once the pager and tabs are attached.
     */
    fun updateBadgeCount(index: Int, badgeCount: Int) {
            // A tab strip that is laid out with no pending layout request has tabs whose views can
            // be read now.
            val tabLayout = binding.businessSegmentsTabLayout
            if (ViewCompat.isLaidOut(tabLayout) && !tabLayout.isLayoutRequested) {
                // With three tabs, index 3 is queued while index 2 is applied at once.
                if (index >= binding.businessSegmentsTabLayout.tabCount) {
                    pendingBadgeUpdates.add(BaseDimensions(index, badgeCount))
                } else {
                    // A tab with no custom view is passed over without any update.
                    binding.businessSegmentsTabLayout.getTabAt(index)?.customView?.let { BadgeCountUpdate(badgeCount).invoke(TabBinding.bind(it)) }
                }
            }
            else {
                // The listener removes itself on its first layout, so each deferred update runs
                // once.
                tabLayout.addOnLayoutChangeListener(BadgeUpdateLayoutListener(index, this, badgeCount))
            }
    }

    /**
     * Injection runs here so that onCreate and later callbacks find the lateinit fields set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (BaseApplication.getComponentFrom(context) as AppComponent).injectTabFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on the fragment's scope, not the view's, and flowWithLifecycle pauses
        // collection below STARTED. Pending and Active both hide the company name and show
        // dummyView, while None and other states change nothing.
        lifecycleScope.launch {
            getRole().flowWithLifecycle(
                lifecycle = this@BaseTabFragment.lifecycle
            ).collect { value ->
                when (value) {
                    is LoginState.Pending, is LoginState.Active -> {
                        preferences // read only for its initialisation check
                        binding.companyName.visibility = View.GONE
                        binding.dummyView.visibility = View.VISIBLE
                    }
                    LoginState.None -> {}
                    else -> {}
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appCompatActivity = getAppCompatActivity()
        // The toolbar has to become the support action bar first, or getActionBar on the next line
        // would not reach it.
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        getActionBar()?.let { it.title = toolbarTitle }
        preferences // read only for its initialisation check
        binding.toolbar.setNavigationIcon(R.drawable.ic_logout)
        // Clicks on the logout navigation icon go to SwitchClickListener, which gets this
        // fragment.
        binding.toolbar.setNavigationOnClickListener(SwitchClickListener(1, this))
        preferences // read only for its initialisation check
        binding.companyName.visibility = View.GONE
        // This sets the same visibility the role collector sets, so the header is in that state
        // before any role value arrives.
        binding.dummyView.visibility = View.VISIBLE

        binding.collapsingToolbar.setExpandedTitleTypeface(kotlinx.coroutines.internal.AppHelpers.mediumTypeface(requireContext()))
        binding.collapsingToolbar.setCollapsedTitleTypeface(kotlinx.coroutines.internal.AppHelpers.mediumTypeface(requireContext()))

        // Launched on the view's lifecycle scope, so this work is cancelled with the view. The
        // login branch runs before any segment fragment is created.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (isLoggedIn()) {
                onLoggedIn(requireActivity())
            } else {
                preferences // read only for its initialisation check
            }

            // The child fragment manager and the view lifecycle tie the segment fragments to this
            // fragment's view.
            pagerAdapter = BusinessSegmentAdapter(childFragmentManager, businessSegmentItems, viewLifecycleOwner.lifecycle)

            binding.contentViewPager.adapter = pagerAdapter
            // attach() creates one tab per adapter item and lets MultiListener configure each tab.
            // Until then tabCount is zero, so badge indexes queue.
            TabLayoutMediator(
                binding.businessSegmentsTabLayout,
                binding.contentViewPager,
                MultiListener(this@BaseTabFragment, binding)
            ).attach()

            binding.businessSegmentsTabLayout.addOnTabSelectedListener(tabSelectedListener)

            val index = getInitialTabPosition()
            // A null position reselects the currently selected tab. For example, if tab 0 is
            // selected, null selects tab 0 again.
            binding.businessSegmentsTabLayout.selectTab(binding.businessSegmentsTabLayout.getTabAt(index ?: binding.businessSegmentsTabLayout.selectedTabPosition), true)
            // One item hides the strip, while zero, two or more items show it.
            binding.businessSegmentsTabLayout.isVisible = businessSegmentItems.size != 1

            // Queued updates are drained only now, once tabs exist. A BaseDimensions entry goes
            // back through updateBadgeCount and may be queued or deferred again.
            val pending = pendingBadgeUpdates.toList()
            // The list is copied and then cleared, so entries re-queued during the replay land in
            // the empty list and not in the one being walked.
            pendingBadgeUpdates.clear()
            for (params in pending) {
                when (params) {
                    is BaseDimensions -> updateBadgeCount(params.first, params.second)
                    is BuntCountState -> {
                        val (tabIndex, buntCount) = params
                        // Entries reached after the fragment is detached are dropped, not queued.
                        if (isAdded) {
                            val buntTab = binding.businessSegmentsTabLayout.getTabAt(tabIndex)?.customView
                            if (buntTab == null) {
                                // tab view not ready yet, try again later
                                pendingBadgeUpdates.add(BuntCountState(tabIndex, buntCount))
                            } else {
                                setTabViewData(TabBinding.bind(buntTab), buntCount, tabIndex)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The badge shows when any count is nonzero, and a hint with the counts is shown above it
     * once.
     */
    private fun setTabViewData(tabBinding: TabBinding, buntCount: BuntCountLiveData, tabIndex: Int) {
        with(tabBinding) {
            countBadge.isVisible = true
            val balanceView = BalanceDisplay.bind(LayoutInflater.from(requireContext()).inflate(R.layout.bunt_hint_layout, null, false))

            val config = getSession()
            // The toggle is true only when a session exists and enables its own featureKey.
            val toggle = config?.isFeatureEnabled(config.featureKey) == true
            EnvironmentInfo.getInstance()

            // The files count appears only in debug builds with the toggle on. A count of 0 is
            // still displayed but does not turn the badge on.
            val showFileToAdd = if (BuildConfigUtil.isDebug && toggle) {
                balanceView.fileToAdd.isVisible = true
                balanceView.fileToAdd.text = buntCount.filesToAdd.toString()
                buntCount.filesToAdd != 0
            } else {
                balanceView.fileToAdd.isGone = true
                false
            }

            // With every sum at zero and no files shown, the badge hides. A single toAuthoriseA of
            // 1 shows it.
            val showCountBadge = showFileToAdd || buntCount.toSendA + buntCount.toSendB != 0 || buntCount.toAuthoriseA + buntCount.toAuthoriseB != 0 || buntCount.pendingA + buntCount.pendingB != 0
            countBadge.isVisible = showCountBadge

            // The seen flag is set only after a hint is shown here, so while isP27Enabled holds,
            // no hint appears and the flag stays false.
            if (!preferences.hasSeenBuntCountHint && showCountBadge) {
                balanceView.toSend.text = (buntCount.toSendA + buntCount.toSendB).toString()
                balanceView.toAuthorise.text = (buntCount.toAuthoriseA + buntCount.toAuthoriseB).toString()
                balanceView.pendingAuth.text = (buntCount.pendingA + buntCount.pendingB).toString()

                if (!kotlinx.coroutines.internal.ModelHelpers.isP27Enabled(engineeringPreferences)) {
                    // If the badge is not laid out yet, TabHintLayoutListener gets both bindings
                    // and the tab index to show the hint later.
                    if (ViewCompat.isLaidOut(countBadge) && !countBadge.isLayoutRequested) {
                        val builder = HintView.Builder(
                                countBadge,
                                R.color.background_24dp,
                                R.dimen.half_margin
                        ).apply {
                            position = HintView.Position.ABOVE
                            customView = balanceView.root
                            margin = R.dimen.margin
                            dismissible = true
                        }
                        val buntHint = HintView(builder)
                        buntHint.show()
                        // Kept so onConfigurationChanged can refit it and onDestroyView can
                        // dismiss it.
                        hintView = buntHint

                        // A click on the hint content goes to TabClickListener, which gets the
                        // hint, this fragment and the tab index.
                        balanceView.root.setOnClickListener(TabClickListener(buntHint, this@BaseTabFragment, tabIndex))
                        preferences.hasSeenBuntCountHint = true
                    } else {
                        countBadge.addOnLayoutChangeListener(TabHintLayoutListener(tabBinding, balanceView, this@BaseTabFragment, tabIndex))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The popup is dismissed before its reference is dropped, so it does not stay on screen
        // after the view.
        hintView?.popupWindow?.dismiss()
        hintView = null
        pagerAdapter = null
        // The adapter is detached from the pager before super tears the view down.
        binding.contentViewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * Each position indexes businessSegmentItems directly, so the item count and tab count match
     * the list size.
     */
    inner class BusinessSegmentAdapter(manager: FragmentManager, private val businessSegmentItems: List<BusinessSegmentItem>, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {

        override fun getItemCount() = businessSegmentItems.size

        override fun createFragment(position: Int): Fragment = businessSegmentItems[position].createFragment()
    }

    /**
     * A count of 150 shows "99+", 42 shows "42", and 0 hides the badge.
     */
    private class BadgeCountUpdate(private val badgeCount: Int) : (TabBinding) -> Unit {
        override fun invoke(tabBinding: TabBinding) {
            tabBinding.countBadge.text = if (badgeCount > 99) "99+" else badgeCount.toString()
            tabBinding.countBadge.isVisible = badgeCount != 0
        }
    }

    /**
     * Holds the fragment so that, after layout, it can read the binding and reach the pending
     * queue.
     */
    private class BadgeUpdateLayoutListener(
        private val index: Int,
        private val fragment: BaseTabFragment,
        private val badgeCount: Int
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first, so later layouts of the tab strip do not run the update again.
            view.removeOnLayoutChangeListener(this)
            // The tab count is read again at layout time. Queued entries wait for the replay in
            // onViewCreated's coroutine.
            if (index > fragment.binding.businessSegmentsTabLayout.tabCount) {
                fragment.pendingBadgeUpdates.add(BaseDimensions(index, badgeCount))
            } else {
                fragment.binding.businessSegmentsTabLayout.getTabAt(index)?.customView?.let { BadgeCountUpdate(badgeCount).invoke(TabBinding.bind(it)) }
            }
        }
    }
}
