/*
 * The activity builds its search model from a storage provider over the application's components,
 * binds the presenter to its lifecycle and saved state, and sends every change in the search field
 * to it as a query. The presenter answers through the view methods: results replace or extend the
 * list, and a no-results text, a progress bar and an error dialog show its other states. The
 * hasMore flag, set by each result, gates the scroll listener so that it calls the presenter at
 * most once per result. Tapping a hit shows that guide's details fragment.
 */
package se.sollenia.support.customerservice.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.StorageProviders
import components.ServiceProvider
import components.StorageProvider
import dialogs.AlertDialogBuilder
import guides.GuidesAdapter
import guides.GuidesModule
import presenters.bindPresenter
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.network.api.customerservice.Guide
import se.sollenia.support.customerservice.guidedetails.GuideDetailsFragment
import se.sollenia.support.customerservice.search.mvp.GuideSearchModel
import se.sollenia.support.customerservice.search.mvp.GuideSearchModelProvider
import se.sollenia.support.customerservice.search.mvp.GuideSearchView
import se.sollenia.support.customerservice.search.mvp.SearchGuidesPresenter
import navigation.showFragment
import se.sollenia.ungdom.R

/** Free-text search of the customer service guides; a tap on a hit opens the guide. */
class SearchActivity : LockableActivity(), GuideSearchView {

    /**
     * Set in onCreate before any view callback or listener can reach it.
     */
    private lateinit var presenter: SearchGuidesPresenter
    /**
     * Whether the last result said more hits exist. The scroll listener clears it before it calls
     * the presenter, so further scrolling at the bottom makes no new call until showResults sets
     * it again.
     */
    private var hasMore = false

    /**
     * The guide's id and title go to the details fragment, and the title is also handed to
     * showFragment.
     */
    private val guidesAdapter = GuidesAdapter(onItemClick = { item ->
        showFragment(GuideDetailsFragment.newInstance(item.id, item.title, null), item.title)
    })

    override val layoutResId get() = R.layout.activity_guide_search

    override fun getContentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appServices = BaseApplication.getComponentFrom(this)
        val storageProvider = app.di2.DoubleCheck.provider(
            StorageProviders.create(GuidesModule(), ServiceProvider(appServices), StorageProvider(appServices))
        )
        presenter = SearchGuidesPresenter(GuideSearchModelProvider(storageProvider, 0).get() as GuideSearchModel)
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")

        // A null editable sends an empty query rather than null.
        findViewById<EditText>(R.id.searchField).doAfterTextChanged { presenter.onQueryChanged(it?.toString().orEmpty()) }
        findViewById<RecyclerView>(R.id.guidesRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = guidesAdapter
            // The next page of hits is asked for when the list can scroll no further down.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only a downward scroll (dy > 0) counts, and canScrollVertically(1) returning
                    // false means the list has reached its bottom.
                    if (hasMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        hasMore = false
                        presenter.onClearSearch()
                    }
                }
            })
        }
    }

    /**
     * appendResults comes through here with isNewQuery false, and the adapter then gets true as
     * the second argument of setItems. An appended empty page leaves the no-results text hidden.
     */
    override fun showResults(guides: List<Guide>, hasMore: Boolean, isNewQuery: Boolean) {
        this.hasMore = hasMore
        guidesAdapter.setItems(guides.map { GuidesAdapter.Item.GuideItem(it.title, it.id) }, !isNewQuery)
        // A search that found nothing says so.
        findViewById<TextView>(R.id.noResults).isVisible = isNewQuery && guides.isEmpty()
    }

    override fun appendResults(guides: List<Guide>, hasMore: Boolean) = showResults(guides, hasMore, false)

    /**
     * Only hides the no-results text; the list itself is not emptied here. showNoResults below
     * does the same.
     */
    override fun clearResults() {
        findViewById<TextView>(R.id.noResults).isVisible = false
    }

    override fun showNoResults() {
        findViewById<TextView>(R.id.noResults).isVisible = false
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progressBar).isVisible = true
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.progressBar).isVisible = false
    }

    /**
     * The throwable is not shown: every error gets the same title and body, and its OK button does
     * nothing but close the dialog.
     */
    override fun onError(throwable: Throwable) {
        AlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
            .setTitle(R.string.support_general_error_title)
            .setMessage(R.string.sofi_guides_overview_error_body)
            .setPositiveButton(R.string.common_action_ok, null)
            .show()
    }

    companion object {
        /**
         * Starts the activity from any activity with no extras.
         */
        fun open(activity: Activity) = activity.startActivity(Intent(activity, SearchActivity::class.java))
    }
}
