/*
 * Shows a list of message threads, lets the user open one in a dialog, and serves as the view that
 * a presenter drives with threads, loading state and errors. onCreate builds the presenter from
 * the app component through DoubleCheck-wrapped providers and hands it, this view, the lifecycle
 * and the saved-state registry to CoroutineUtils.attach. onViewCreated then wires the toolbar, the
 * list and pull-to-refresh. The swipe layout's spinner is shared by the refresh listener,
 * setLoading and showThreads. The lazily built adapter belongs to the fragment and outlives each
 * view, so onDestroyView unhooks it.
 */
package se.sollenia.core.app.alrolia.allthreads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import app.util.Utils
import app.di2.DoubleCheck
import viewbinding.viewBinding
import app.util.BaseFragment
import fragments.showMessageDialogWithDefaults
import messagesutil.Mas2ErrorMapper
import app.provider.service.AlroLiaRepositoryProvider
import logging.TimberLogger
import encode.CoroutineUtils
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.alrolia.allthreads.mvp.AllThreadsPresenter
import se.sollenia.core.app.alrolia.allthreads.mvp.AllThreadsView
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.core.base.databinding.FragmentAlroLiaBinding
import se.sollenia.ungdom.R

class AlroLiaThreadsFragment : BaseFragment(), AllThreadsView {

    private val binding by viewBinding(FragmentAlroLiaBinding::bind)
    lateinit var presenter: AllThreadsPresenter

    /**
     * Built once per fragment instance on first access. A row click creates an
     * AlroLiaThreadFragment whose only argument is the thread's guid under "THREAD_ID", then shows
     * it through showMessageDialogWithDefaults with the host activity.
     */
    private val listAdapter: ThreadsAdapter by lazy {
        ThreadsAdapter { thread ->
            val activity = requireActivity()

            val threadId = thread.guid
            TimberLogger.debug("I will open the threadId %s", threadId)

            val fragment = AlroLiaThreadFragment()

            val bundle = Bundle()
            bundle.putString("THREAD_ID", threadId)
            fragment.arguments = bundle

            showMessageDialogWithDefaults(activity, fragment, "Thread")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding delegate binds lazily with FragmentAlroLiaBinding::bind, so the layout
        // inflated here must contain every view that binding expects.
        return inflater.inflate(R.layout.fragment_secure_messages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Reads the delegated binding once so the setup below works on a single instance.
        val binding: FragmentAlroLiaBinding = binding

        // Setting up the toolbar
        (activity as AppCompatActivity).let {
            // The cast above throws a ClassCastException if the host activity is not an
            // AppCompatActivity.
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Displaying list by default
        binding.alroLiaThreadsRecyclerView.visibility = View.VISIBLE
        // The empty container stays hidden until showThreads receives an empty list, even when no
        // threads will arrive.
        binding.alroLiaEmptyContainer.visibility = View.GONE

        // Setting up the collapsible toolbar
        binding.alroLiaCollapsingToolbar.run {
            // Applying the app typeface to the title
            val typeface = Utils.typeface(requireContext())
            setExpandedTitleTypeface(typeface)
            setCollapsedTitleTypeface(Utils.typeface(requireContext()))
        }

        // Setting up the list of threads
        binding.alroLiaThreadsRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
            // Expanding the app bar and scrolling to the top when a thread is added first in the list
            itemAnimator = object : DefaultItemAnimator() {
                // Runs once for each added item. Only an item that lands at adapter position 0
                // expands the app bar and scrolls to the top, so additions lower in the list leave
                // the scroll position alone. The fragment's binding is qualified because `this`
                // here is the animator.
                override fun onAddFinished(viewHolder: RecyclerView.ViewHolder) {
                    if (viewHolder.adapterPosition == 0) {
                        this@AlroLiaThreadsFragment.binding.appBar.setExpanded(true)
                        this@AlroLiaThreadsFragment.binding.alroLiaThreadsRecyclerView.scrollToPosition(0)
                    }
                }
            }

        }

        // Setting up refresh on pull
        binding.alroLiaSwipeRefreshLayout.setOnRefreshListener {
            // Only asks the presenter to refresh. The spinner the gesture starts is stopped later
            // by showThreads or by setLoading(false).
            presenter.setRefreshing(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter comes from nested providers over the app component, each wrapped by
        // DoubleCheck. The final cast throws if that chain yields anything other than an
        // AllThreadsPresenter.
        val appComponent = BaseApplication.getComponentFrom(requireContext())
        val threadsModule = AlroLiaRepositoryProvider(appComponent)
        val threadsProvider = DoubleCheck.provider<Any>(AccountInfoModule(threadsModule, 14))
        presenter = DoubleCheck.provider<Any>(TransactionDetailsProvider(threadsProvider, 18)).get() as AllThreadsPresenter

        // Runs in onCreate, which comes before onViewCreated calls Utils.typeface.
        Utils.init(appComponent.sebPreferences)

        AnalyticsTracker.trackScreen("messages", null)

        // This follows the presenter assignment above. Because onCreate precedes onViewCreated,
        // the refresh listener never sees an uninitialised presenter. The string key names this
        // presenter's entry in the saved-state registry.
        CoroutineUtils.attach(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )

    }

    override fun showThreads(threads: List<AlroLiaThread>) {
        // toList hands ListAdapter a new list instance, because ListAdapter ignores a second
        // submitList call with the same instance it already holds.
        listAdapter.submitList(threads.toList())

        // For example, an empty list clears all rows through the diff and swaps the list for the
        // empty container.
        if (threads.isEmpty()) {
            binding.alroLiaEmptyContainer.visibility = View.VISIBLE
            binding.alroLiaThreadsRecyclerView.visibility = View.GONE

        } else {
            binding.alroLiaThreadsRecyclerView.visibility = View.VISIBLE
            binding.alroLiaEmptyContainer.visibility = View.GONE

        }

        binding.alroLiaSwipeRefreshLayout.apply {
            // Data has arrived, so any spinner started by pull-to-refresh or setLoading(true) is
            // stopped.
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }

    override fun showEmptyState() {
        // Once the view is gone, for example after onDestroyView, view is null and no snackbar is
        // shown.
        view?.let { view ->
            Snackbar.make(
                view,
                view.resources.getText(R.string.write_new_message_sent_snackbar_text),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun setLoading(loading: Boolean) {
        // The pull-to-refresh spinner doubles as the loading indicator.
        binding.alroLiaSwipeRefreshLayout.isRefreshing = loading
    }

    override fun showError(error: Throwable) {
        // The two-argument callback is empty, so after the mapper shows the error this fragment
        // takes no further action.
        Mas2ErrorMapper.showError(
            error,
            this
        ) { _, _ ->
        }
    }

    override fun onDestroyView() {
        // The adapter is held by the fragment's lazy property across view recreations, so it is
        // detached from the old RecyclerView here. This runs before super.onDestroyView.
        binding.alroLiaThreadsRecyclerView.adapter = null
        super.onDestroyView()
    }

    companion object
}
