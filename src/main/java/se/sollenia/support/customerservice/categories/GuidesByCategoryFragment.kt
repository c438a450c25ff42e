/*
 * Lists the guides of one customer service category, with the category's title in the toolbar, and
 * opens a tapped guide in a dialog. onCreate builds the model and a CategoriesPresenterImpl for
 * the category's id and binds it, so the presenter exists before onViewCreated wires up the list.
 * The presenter then pushes pages into showGuides and ends each load with hideLoading, calling
 * showError on failure. Scrolling to the bottom asks it for the next page.
 */
package se.sollenia.support.customerservice.categories

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.StorageProviders
import app.util.BaseFragment
import components.ServiceProvider
import components.StorageProvider
import decoration.GuidesItemDecoration
import dialogs.AlertDialogBuilder
import fragments.showMessageDialogWithDefaults
import guides.GuidesAdapter
import guides.GuidesModule
import presenters.bindPresenter
import se.sollenia.accounts.details.account.MultiDialogClickHandler
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.network.api.customerservice.Category
import se.sollenia.network.api.customerservice.Guide
import se.sollenia.support.customerservice.categories.mvp.CategoriesModel
import se.sollenia.support.customerservice.categories.mvp.CategoriesPresenterImpl
import se.sollenia.support.customerservice.categories.mvp.CategoriesView
import se.sollenia.support.customerservice.guidedetails.GuideDetailsFragment
import se.sollenia.support.customerservice.search.mvp.GuideSearchModelProvider
import se.sollenia.ungdom.R

/** The guides of the customer service category given as the "category" argument; a tap opens the guide. */
class GuidesByCategoryFragment : BaseFragment(R.layout.fragment_guides_by_category), CategoriesView {

    lateinit var presenter: CategoriesPresenterImpl

    /**
     * Read from the arguments on every access; a missing "category" throws.
     */
    private val category get() = requireArguments().getParcelable<Category>("category")!!

    /**
     * Lazy so that the click lambda can refer to the adapter itself. The tapped item's index in
     * the current list goes to the presenter for tracking before the guide's details open by its
     * id and title.
     */
    private val guidesAdapter: GuidesAdapter by lazy {
        GuidesAdapter(onItemClick = { item ->
            presenter.onCategorySelected(guidesAdapter.currentList.indexOf(item))
            requireActivity().showMessageDialogWithDefaults(GuideDetailsFragment.newInstance(item.id, item.title, null))
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appServices = BaseApplication.getComponentFrom(requireContext())
        val storageProvider = app.di2.DoubleCheck.provider(
            StorageProviders.create(GuidesModule(), ServiceProvider(appServices), StorageProvider(appServices))
        )
        presenter = CategoriesPresenterImpl(category.id, GuideSearchModelProvider(storageProvider, 1).get() as CategoriesModel)
        // Ties the presenter to this view and to the fragment's lifecycle and saved state, under
        // the given key.
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAppCompatActivity()?.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        getActionBar()?.title = category.title

        view.findViewById<RecyclerView>(R.id.guidesRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = guidesAdapter
            addItemDecoration(GuidesItemDecoration(requireContext()))
            // The next page is asked for when the list can scroll no further down.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The dy > 0 check limits this to downward scrolls. Repeated calls at the end
                    // start no extra load, since loadCategories returns while a page is still
                    // loading or when none remain.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter.loadCategories()
                }
            })
        }
    }

    /**
     * Receives every guide loaded so far, not just the newest page, and replaces the adapter's
     * items with them.
     */
    override fun showGuides(guides: List<Guide>) =
        guidesAdapter.setItems(guides.map { GuidesAdapter.Item.GuideItem(it.title, it.id) }, true)

    /**
     * Runs after every load, whether it succeeded or failed; once the view is gone, the lookup
     * yields null and nothing changes.
     */
    override fun hideLoading() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.isGone = true
    }

    override fun showError(throwable: Throwable) {
        // Not cancelable, so the user either retries or leaves the screen through Cancel.
        AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
            .setTitle(R.string.support_general_error_title)
            .setMessage(R.string.sofi_guides_overview_error_body)
            .setPositiveButton(R.string.common_action_retry, MultiDialogClickHandler(17, this))
            .setNegativeButton(R.string.common_action_cancel) { _, _ -> requireActivity().onBackPressed() }
            .setCancelable(false)
            .show()
    }
}
