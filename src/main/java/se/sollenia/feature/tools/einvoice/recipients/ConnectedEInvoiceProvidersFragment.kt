/*
 * Shows the customer's connected e-invoice providers in a list and passes row taps and the add
 * button to the hosting ConnectEInvoiceActivity. The presenter is built once, on the first
 * onViewCreated, from the host's presenter and component. It runs between onStart and onStop and
 * is detached only in onDestroy, so it outlives a view recreation. Its view callbacks look up
 * views through the nullable view, so a callback that arrives with no view only changes the
 * adapter's data.
 */
package se.sollenia.feature.tools.einvoice.recipients

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.einvoice2.EinvoiceDataSourceImpl
import app.einvoice2.EinvoiceListView
import app.einvoice2.EinvoicePresenter
import app.util.BaseFragment
import app.util.ErrorDialogs
import se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.ungdom.R

/**
 * The e-invoice providers the customer is connected to, ConnectEInvoiceActivity's first screen.
 * EinvoicePresenter loads them over the MAS adapter; a tap opens the provider's details, the add
 * button the provider search, and a removal in the details (request 2, RESULT_OK) reloads the list.
 */
class ConnectedEInvoiceProvidersFragment : BaseFragment(R.layout.fragment_connected_einvoice_providers), EinvoiceListView {

    /**
     * Set once per fragment instance in onViewCreated. onStart and onStop rely on it being set,
     * which holds because onViewCreated runs before onStart.
     */
    private lateinit var presenter: EinvoicePresenter
    /**
     * Created with the fragment, not the view, so it keeps its last list across a view recreation
     * and is attached to each new RecyclerView.
     */
    private val adapter = ProvidersAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here, not in onCreate: a restored fragment is created inside the activity's
        // super.onCreate, before the activity's component and presenter are set.
        if (!::presenter.isInitialized) {
            val host = requireActivity() as ConnectEInvoiceActivity
            presenter = EinvoicePresenter(host.presenter, EinvoiceDataSourceImpl(host.component.adapter))
            presenter.attachView(this)
            // Runs only when the presenter is first built; a later onViewCreated on the same
            // instance reuses the presenter and skips the restore.
            presenter.restoreState(savedInstanceState)
        }
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, a bare adapter would name the
            // RecyclerView's own property and assign it to itself.
            adapter = this@ConnectedEInvoiceProvidersFragment.adapter
        }
        view.findViewById<View>(R.id.addButton).setOnClickListener {
            (requireActivity() as ConnectEInvoiceActivity).navigateToSearchResults()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with presenter.stop in onStop, so the presenter runs only while the fragment is
        // started.
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun onDestroy() {
        // Detaching happens here rather than when the view is destroyed, so the presenter may
        // still call back while there is no view.
        presenter.detachView()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or any other request code, leaves the shown list untouched.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) presenter.refreshProviders()
    }

    override fun showConnectionError() {
        // The progress indicator is hidden before the dialog shows, the same as in showError.
        hideLoading()
        ErrorDialogs.showMessageDialog(activity, this, getString(R.string.error_network_error_title))
    }

    override fun showEmpty() {
        // The rows are cleared even when the view is gone, because the adapter lives as long as
        // the fragment.
        adapter.submit(emptyList())
        view?.findViewById<View>(R.id.emptyText)?.visibility = View.VISIBLE
    }

    override fun showError(error: Throwable) {
        hideLoading()
        ErrorDialogs.showError(this, error)
    }

    override fun showLoading() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
    }

    override fun showProviders(providers: List<EinvoiceConnectedProvider>) {
        // Hides the empty text that an earlier showEmpty may have shown; the progress indicator is
        // left to hideLoading.
        view?.findViewById<View>(R.id.emptyText)?.visibility = View.GONE
        adapter.submit(providers)
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
    }

    /** One row a provider, by its name; a tap opens its details. */
    inner class ProvidersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced as a whole on each submit, and notifyDataSetChanged redraws every row with no
         * per-item animation.
         */
        private var providers: List<EinvoiceConnectedProvider> = emptyList()

        fun submit(list: List<EinvoiceConnectedProvider>) {
            providers = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = providers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The click listener is set on every bind, so a recycled row always reports the
            // provider now at its position.
            val provider = providers[position]
            (holder.itemView as TextView).text = provider.name
            holder.itemView.setOnClickListener {
                (requireActivity() as ConnectEInvoiceActivity).onConnectedProviderSelected(provider)
            }
        }
    }
}
