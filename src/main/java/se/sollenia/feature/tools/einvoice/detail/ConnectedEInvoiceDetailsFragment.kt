/*
 * Shows the details of one connected e-invoice provider, taken from the fragment arguments, and
 * lets the user delete it. onCreate reads the provider, then onViewCreated builds the presenter
 * from the host activity's component, binds it to this fragment's lifecycle and saved state, and
 * sets up the toolbar and list. The presenter calls back through the view methods: showConnected
 * fills the list, showEmpty reports the deletion to the target fragment and closes the activity,
 * and showError shows a dialog. Deletion starts from the menu's confirm dialog.
 */
package se.sollenia.feature.tools.einvoice.detail

import navigation.ActivityNavigator.finishActivity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import app.util.Formats
import viewbinding.viewBinding
import app.di2.DoubleCheck
import dagger.internal.InstanceFactory
import dialogs.AlertDialogBuilder
import einvoiceinjection.EInvoiceModule
import java.text.ParseException
import java.util.Date
import encode.CoroutineUtils
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.common.DetailsListAdapter
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.databinding.FragmentEinvoiceDetailsBinding
import se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity
import se.sollenia.feature.tools.einvoice.detail.mvp.EinvoiceDetailPresenter
import se.sollenia.feature.tools.einvoice.detail.mvp.EinvoiceDetailView
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.ungdom.R

class ConnectedEInvoiceDetailsFragment : BaseFragment(R.layout.fragment_einvoice_details),
        EinvoiceDetailView {

    private val binding by viewBinding(FragmentEinvoiceDetailsBinding::bind)
    private val adapter = DetailsListAdapter()
    private var deleteDialog: AlertDialog? = null
    /**
     * Set only in onViewCreated, and only when not yet set, so a recreated view keeps the same
     * presenter.
     */
    lateinit var presenter: EinvoiceDetailPresenter
    /**
     * Null when the arguments lack the provider, and then onViewCreated fails at the non-null
     * assertion.
     */
    private var connectedProvider: EinvoiceConnectedProvider? = null

    companion object {
        private const val ARGS_CONNECTED_PROVIDER = "args_connected_provider"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the delete item never appears.
        setHasOptionsMenu(true)

        arguments?.run {
            connectedProvider = getParcelable(ARGS_CONNECTED_PROVIDER)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!::presenter.isInitialized) {
            // The host must be a ConnectEInvoiceActivity. A null or different activity throws
            // here.
            val component = (activity as ConnectEInvoiceActivity?)!!.component
            // Copied to a non-null local so the lambda below hands the factory a fixed, non-null
            // provider.
            val provider = connectedProvider!!
            // Presenter graph built from the activity component with the connected provider bound as an instance
            val modelProvider = DoubleCheck.provider(AccountInfoModule(EInvoiceModule(component), 15))
            presenter = DoubleCheck.provider(
                    AllTransactionsFactory(modelProvider, inject.Provider { provider }, 13)
            ).get() as EinvoiceDetailPresenter
            // Ties the presenter to this fragment's lifecycle and saved-state registry under a
            // fixed key.
            CoroutineUtils.bindPresenter(
                    presenter,
                    this,
                    this.lifecycle,
                    savedStateRegistry,
                    "com.melsanor.apputils.PRESENTER_STATE"
            )
        }
        // The toolbar from the layout replaces the activity's action bar, so the host must be an
        // AppCompatActivity.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)

        activity.supportActionBar?.apply {
            // Clears any subtitle, so only the title set below shows.
            setSubtitle(null)
            setDisplayHomeAsUpEnabled(true)
        }

        getActionBar()?.setTitle(R.string.tools_connect_einvoice_details_title)

        binding.detailList.apply {
            adapter = this@ConnectedEInvoiceDetailsFragment.adapter
            layoutManager = LinearLayoutManager(context)
            // The divider comes from the same adapter that supplies the rows.
            addItemDecoration(this@ConnectedEInvoiceDetailsFragment.adapter.createDivider(context))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen is tracked again.
        AnalyticsTracker.trackScreen("connected-einvoice-providers-details", null)
    }

    // region EinvoiceDetailView
    override fun showConnected(provider: EinvoiceConnectedProvider) {
        provider.run {
            // The header shows the formatted provider name.
            binding.invoiceName.text = Formats.getInstance().formatProviderName(name)
            // Builds two rows. The reference row shows the app's user name, not a field of the
            // provider. The connected row shows confirmationDate converted from the ISO format to
            // day-month-year, and gets null when parseDate fails.
            adapter.setItems(kotlin.collections.arrayListOf(
                    DetailsListItem.KeyValueItem(
                            R.string.tools_connect_einvoice_details_ref_label,
                            valueText = BaseApplication.userName
                    ),
                    DetailsListItem.KeyValueItem(
                            R.string.tools_connect_einvoice_details_connected_label,
                            valueText = Formats.formatDayMonthYear(parseDate(confirmationDate))
                    )
            ))
        }
    }

    override fun showEmpty() {
        // The result carries the deleted provider, so the caller can tell which entry went away.
        Intent().apply { putExtra("extra_deleted_provider", connectedProvider) }
                .also {
                    // Calls the target fragment directly with request code 2 before the activity
                    // closes. A missing target fragment throws here.
                    targetFragment!!.onActivityResult(2, RESULT_OK, it)
                }
        // Closes the whole host activity, not only this fragment.
        finishActivity(activity)
    }

    override fun showError(e: Throwable) {
        // Shows the same generic message for every error. The presenter has already logged the
        // throwable.
        AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                .apply {
                    setTitle(getString(R.string.error_unknown_error_title))
                    setMessage(getString(R.string.error_generic_error_message))
                    setPositiveButton(getString(R.string.common_action_ok), null)
                    show()
                }
    }
    // endregion

    private fun parseDate(dateString: String?): Date? {
        // A null input gives null. A string the ISO format cannot parse prints its stack trace and
        // also gives null, so a bad date never throws.
        return try {
            if (dateString != null) {
                Formats.ISO_T_FORMAT.parse(dateString)
            } else {
                null
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    // region Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already in the menu, so only this fragment's menu shows.
        menu.clear()
        inflater.inflate(R.menu.menu_einvoice_details, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up finishes the activity without sending a result to the target fragment.
            android.R.id.home -> {
                activity?.finish()
                true
            }
            R.id.menu_delete -> {
                if (deleteDialog == null) {
                    // The dialog is built once and kept, so its message keeps the provider name,
                    // in quotes, from the first tap.
                    deleteDialog = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                            .setTitle(R.string.tools_connect_einvoice_delete_provider_dialog_title)
                            .setMessage(getString(
                                    R.string.tools_connect_einvoice_delete_provider_dialog_body,
                                    "\"${Formats.getInstance()
                                            .formatProviderName(connectedProvider!!.name)}\""
                                )
                            )
                            .setNegativeButton(R.string.common_action_cancel, null)
                            .setPositiveButton(
                                    R.string.common_action_delete,
                                    { _, _ ->
                                        presenter.deleteConnectedProvider()
                                    }
                            )
                            .create()
                }
                // Repeated taps do not open a second copy while the dialog is open.
                if (!deleteDialog!!.isShowing) {
                    deleteDialog!!.show()
                }
                true
            }
            else -> {
                // Any other item goes to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }
    // endregion
}
