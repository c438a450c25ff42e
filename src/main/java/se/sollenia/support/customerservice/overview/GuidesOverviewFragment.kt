/*
 * Shows the customer-service overview screen: a grid of categories, a list of guides and a search
 * entry, with a presenter pushing data in through the view interface methods. onCreate builds and
 * binds the presenter before any view exists, and onViewCreated then wires the toolbar, both
 * recycler views and the scroll listener. The presenter drives the screen through showLoading,
 * showCategories or showGuides, hideLoading, and onError. Taps on a category or a guide open a
 * detail fragment through showMessageDialogWithDefaults.
 */
package se.sollenia.support.customerservice.overview

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import args.withArguments
import bindings.viewBinding
import components.ServiceProvider
import components.StorageProvider
import decorations.SpacingItemDecoration
import app.di.StorageProviders
import dialogs.AlertDialogBuilder
import app.util.BaseFragment
import fragments.showMessageDialogWithDefaults
import guides.GuidesAdapter
import decoration.GuidesItemDecoration
import guides.GuidesModule
import kotlinx.coroutines.internal.AppHelpers
import presenters.bindPresenter
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.support.databinding.FragmentGuidesOverviewBinding
import se.sollenia.network.api.customerservice.Category
import se.sollenia.network.api.customerservice.Guide
import se.sollenia.support.customerservice.categories.CategoriesAdapter
import se.sollenia.support.customerservice.categories.GuidesByCategoryFragment
import se.sollenia.support.customerservice.guidedetails.GuideDetailsFragment
import se.sollenia.support.customerservice.overview.mvp.CustomerServiceOverviewPresenter
import se.sollenia.support.customerservice.overview.mvp.CustomerServiceOverviewView
import se.sollenia.support.customerservice.search.SearchActivity
import se.sollenia.support.customerservice.search.mvp.GuideSearchModelProvider
import se.sollenia.ungdom.R

class GuidesOverviewFragment : BaseFragment(R.layout.fragment_guides_overview), CustomerServiceOverviewView {

    /**
     * Assigned in onCreate and public so OverviewScrollListener can call it; reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CustomerServiceOverviewPresenter

    /**
     * Keeps the full Category objects from the last showCategories call, because the adapter items
     * carry only title, id and icon URL; while it is null, category taps do nothing.
     */
    private var categories: List<Category>? = null

    private val categoriesAdapter by lazy {
        // A tapped item is matched back to its Category by id; if none matches, the tap is
        // ignored, and with duplicate ids the first match wins.
        CategoriesAdapter(onItemClick = { item ->
            categories?.firstOrNull { it.id == item.id }?.let { category ->
                val fragment = GuidesByCategoryFragment().withArguments("category" to category)
                requireActivity().showMessageDialogWithDefaults(fragment)
            }
        })
    }

    /**
     * Each guide tap logs an analytics event, then opens the guide's details from its id and
     * title.
     */
    private val guidesAdapter by lazy {
        GuidesAdapter(
            onItemClick = { item ->
                AnalyticsTracker.trackEvent("SOFI_QUESTION_TAPPED", "sofi", emptyMap())
                val guideDetails = GuideDetailsFragment.newInstance(item.id, item.title, null)
                requireActivity().showMessageDialogWithDefaults(guideDetails)
            }
        )
    }

    private val binding by viewBinding(FragmentGuidesOverviewBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the presenter's dependencies and binds it to this fragment's lifecycle and saved state
        val appServices = BaseApplication.getComponentFrom(requireContext())
        val storageProvider = app.di2.DoubleCheck.provider(
            StorageProviders.create(GuidesModule(), ServiceProvider(appServices), StorageProvider(appServices))
        )
        val searchModelProvider = app.di2.DoubleCheck.provider(GuideSearchModelProvider(storageProvider, 1))
        presenter = app.di2.DoubleCheck.provider(AccountInfoModule(searchModelProvider, 28)).get() as CustomerServiceOverviewPresenter
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar must become the support action bar first, so that getActionBar returns its
        // bar and the up arrow appears on it; without an AppCompatActivity both calls are skipped.
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        binding.searchView.setOnClickListener { SearchActivity.open(requireActivity()) }
        binding.collapsingToolbar.setExpandedTitleTypeface(AppHelpers.mediumTypeface(requireContext()))
        binding.collapsingToolbar.setCollapsedTitleTypeface(AppHelpers.mediumTypeface(requireContext()))

        // Three columns, with half_margin converted to whole pixels as the spacing between cells.
        binding.categoriesRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.categoriesRecyclerView.adapter = categoriesAdapter
        val grid = binding.categoriesRecyclerView.resources.getDimensionPixelSize(R.dimen.half_margin)
        binding.categoriesRecyclerView.addItemDecoration(SpacingItemDecoration(grid))

        binding.guidesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.guidesRecyclerView.adapter = guidesAdapter
        binding.guidesRecyclerView.addItemDecoration(GuidesItemDecoration(requireContext()))
        // With no item animator, changes appear without RecyclerView's default animations; the
        // animate flag passed to setItems governs any animation instead.
        binding.guidesRecyclerView.itemAnimator = null

        binding.contentContainer.setOnScrollChangeListener(OverviewScrollListener(this))
    }

    override fun showCategories(categories: List<Category>) {
        this.categories = categories

        // Started before the list is submitted, so ChangeBounds animates the layout's size change
        // as the category grid fills in.
        TransitionManager.beginDelayedTransition(
            binding.maxWidthLayout,
            ChangeBounds()
        )

        categoriesAdapter.submitList(categories.map { category ->
            CategoriesAdapter.CategoryItem(category.title, category.id, category.icon.url)
        })

        // showLoading hides the container and hideLoading does not restore it, so the content
        // reappears only once showCategories or showGuides delivers data.
        binding.contentContainer.isVisible = true
    }

    override fun showLoading() {
        binding.contentContainer.isGone = true
        binding.progressBar.isVisible = true
    }

    override fun hideLoading() {
        binding.progressBar.isGone = true
    }

    override fun showGuides(guides: List<Guide>, animate: Boolean) {
        // Each guide becomes a GuideItem carrying only its title and id, in the same order.
        val items = guides.map { GuidesAdapter.Item.GuideItem(it.title, it.id) }.toMutableList()
        guidesAdapter.setItems(items, animate)

        binding.contentContainer.isVisible = true
    }

    /**
     * The Throwable is not inspected, so every error shows the same title and message.
     */
    override fun onError(e: Throwable) {
        AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).run {
            setTitle(R.string.support_general_error_title)
            setMessage(R.string.sofi_guides_overview_error_body)
            setPositiveButton(R.string.common_action_retry) { _, _ ->
                presenter.onRetry()
            }
            setNegativeButton(R.string.common_action_cancel) { _, _ ->
                requireActivity().onBackPressed()
            }
            // Without this, the back button or an outside tap could dismiss the dialog, leaving
            // the screen with neither a retry nor an exit.
            setCancelable(false)
            showDialog(create(), null)
        }
    }
}
