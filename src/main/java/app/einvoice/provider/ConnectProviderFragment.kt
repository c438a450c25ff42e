/*
 * Shows one e-invoice sender taken from the fragment arguments and offers a single toolbar action.
 * onCreate turns the options menu on. onViewCreated makes the layout's toolbar the activity's
 * action bar and fills in the name and a one-row details list. The menu's only item passes the
 * sender's applicationUrl to openUrl.
 */
package app.einvoice.provider

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import app.util.Formats
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.core.app.common.DetailsListAdapter
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.feature.tools.databinding.FragmentEinvoiceDetailsBinding
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider
import se.sollenia.ungdom.R
import viewbinding.viewBinding

/**
 * A found e-invoice sender (ConnectEInvoiceActivity.onSelectProvider, "args_einvoice_provider"): its
 * name and bankgiro number, and the action that connects it, which opens the sender's application
 * page (its applicationUrl) where e-invoices from it are applied for.
 */
class ConnectProviderFragment : BaseFragment(R.layout.fragment_einvoice_details) {

    private val binding by viewBinding(FragmentEinvoiceDetailsBinding::bind)
    private val adapter = DetailsListAdapter()
    /**
     * This reads the arguments again on every access, with no cached copy. A missing or null
     * parcel throws at the !!, so the fragment must be created with this argument set.
     */
    private val provider: EinvoiceProvider get() = requireArguments().getParcelable("args_einvoice_provider")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the add action never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(R.string.tools_connect_einvoice_details_title)
        }
        binding.invoiceName.text = Formats.getInstance().formatProviderName(provider.name)
        binding.detailList.adapter = adapter
        binding.detailList.layoutManager = LinearLayoutManager(context)
        // The list holds exactly one key-value row: the bankgiro number under its label.
        adapter.setItems(arrayListOf(DetailsListItem.KeyValueItem(R.string.account_badge_bankgiro, valueText = provider.bankgiroNumber)))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items added by other menu owners, so the bar shows only this
        // action.
        menu.clear()
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.einvoice_providers_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        Menu.FIRST -> true.also { requireContext().openUrl(provider.applicationUrl) }
        else -> super.onOptionsItemSelected(item)
    }
}
