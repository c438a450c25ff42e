/*
 * Builds one bank's settings screen by hand in a LinearLayout. The institution from the arguments
 * gives the title and one connect button per provider. The presenter, created in onAttach, then
 * appends a label with update and delete buttons for each connection it streams. The rows are
 * cleared and rebuilt on each reload. The inline bar shows loading and a dialog shows removal;
 * hideProgress closes both. A load error ends the activity once its dialog is dismissed, while a
 * removal error only shows a dialog.
 */
package se.sollenia.core.app.aggregation.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import app.dialog.MessageDialogFragment
import app.di.DomainComponentImpl
import app.ui.widgets.DialogClickListener
import app.util.BaseFragment
import encode.attachView
import navigation.addFragment
import se.sollenia.analytics.trackers.AnalyticsTracker.trackScreen
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.aggregation.settings.setup.SetupProviderFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.ungdom.R
import ui.dialog.DemoDialogFragment

/**
 * One bank's settings: a button to connect each of its providers and, for each connection, update
 * and remove. Connecting and updating run in [SetupProviderFragment]; removal is confirmed first.
 */
class ProviderSettingsFragment : BaseFragment(R.layout.fragment_provider_settings), ProviderSettingsViewState {

    /**
     * Set in onAttach, so it already exists when onCreate attaches this fragment to it.
     */
    internal lateinit var settingsPresenter: ProviderSettingsView
    private lateinit var institution: FinancialInstitution

    /**
     * Created lazily, so getString runs only once the fragment is attached. The one instance is
     * reused for every removal, which is why showProgress checks isAdded.
     */
    private val deleteProgressDialog: DemoDialogFragment by lazy {
        DemoDialogFragment.newProgressDialog(getString(R.string.removing_bank_dialog_message), cancelable = false, canceledOnTouchOutside = true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException with this message when the argument is missing.
        institution = requireNotNull(requireArguments().getParcelable(ProviderSettingsActivity.EXTRA_FINANCIAL_INSTITUTION)) {
            "ProviderSettingsFragment requires argument: ${ProviderSettingsActivity.EXTRA_FINANCIAL_INSTITUTION}"
        }
        val domain = BaseApplication.getLocalComponent(context)
        // The model keeps only the connections whose provider display name equals
        // institution.name, the key the connected-banks list groups its rows by.
        settingsPresenter = ProviderSettingsPresenterImpl(
            AggregationSettingsModelImpl(domain.getConnectedProvidersUseCase(), (domain as DomainComponentImpl).dataComponent.tinkNetwork.get(), institution.name)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is bound to this fragment's lifecycle and saved state under the given key.
        settingsPresenter.attachView(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAppCompatActivity()?.setSupportActionBar(view.findViewById(R.id.toolbar))
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        // Shown at once from the argument, so the title and connect buttons appear before any
        // connection has loaded.
        showInstitution(institution)
    }

    override fun onResume() {
        super.onResume()
        trackScreen("aggregated-providers-detail", null)
    }

    /**
     * Looked up on each use, so these work only while the view exists; requireView throws
     * otherwise.
     */
    private val rows: LinearLayout get() = requireView().findViewById(R.id.providerRows)
    private val progressBar: ContentLoadingProgressBar get() = requireView().findViewById(R.id.progressBar)

    private fun addButton(text: String, onClick: () -> Unit) =
        rows.addView(Button(requireContext()).apply { this.text = text; setOnClickListener { onClick() } })

    /**
     * Each setup screen gets a single keyed argument: a provider to connect or a connection to
     * update, as the two callers pass it.
     */
    private fun openSetup(vararg argument: Pair<String, Any?>) =
        addFragment(requireActivity(), SetupProviderFragment().apply { arguments = bundleOf(*argument) }, null)

    /** The bank's name, and a button to connect each of its providers. */
    override fun showInstitution(data: FinancialInstitution) {
        getActionBar()?.title = data.name
        // This also drops any connection rows, so calling it restarts the list from the connect
        // buttons.
        rows.removeAllViews()
        data.providers.forEach { provider ->
            addButton(getString(R.string.aggregation_manage_add_provider)) { openSetup("ARGS_MAS_PROVIDER" to provider) }
        }
    }

    /** The connections are listed again: the old rows go. */
    override fun showLoadingState() {
        // The presenter calls this before streaming, so only the connect buttons are left and each
        // connection is appended below them.
        showInstitution(institution)
        progressBar.show()
    }

    override fun showConnectedProvider(connectedProvider: ConnectedTinkProvider) {
        // Each connection adds three views in this order: its name, then update, then delete.
        rows.addView(TextView(requireContext()).apply { text = connectedProvider.provider.displayName })
        addButton(getString(R.string.common_action_update)) { openSetup("ARGS_CONNECTED_PROVIDER" to connectedProvider) }
        addButton(getString(R.string.common_action_delete)) {
            // The dialog's click listener is handed this row's connection, so a confirmed removal
            // is for this connection alone.
            MessageDialogFragment.newInstanceWithPositiveButton(
                resources.getQuantityString(R.plurals.remove_provider_dialog_title, 1),
                resources.getQuantityString(R.plurals.remove_provider_dialog_body, 1),
                getString(R.string.common_action_delete),
                DialogClickListener(connectedProvider, 2, this),
            ).showForActivity(requireActivity(), "PROVIDER_SETTINGS_DELETE_PROVIDER")
        }
    }

    override fun showProgress() {
        // The shared dialog is shown only when it is not already added.
        if (!deleteProgressDialog.isAdded) deleteProgressDialog.showInActivity(requireActivity(), tag, null)
    }

    override fun hideProgress() {
        // Called at the end of a load and after a removal, so it hides the bar and also closes the
        // dialog if it is showing.
        progressBar.hide()
        if (deleteProgressDialog.isAdded) deleteProgressDialog.dismiss()
    }

    override fun showErrorMessage(request: Throwable) {
        // The text is the same generic message whatever the throwable, and the screen stays open.
        MessageDialogFragment.newInstance(getString(R.string.common_error_unknown), getString(R.string.error_generic_error_message), null)
            .showForActivity(requireActivity(), "PROVIDER_SETTINGS_ERROR")
    }

    /** The connections could not be loaded: the screen ends once the dialog is dismissed. */
    override fun onError(throwable: Throwable) {
        // Uses the same dialog tag as showErrorMessage, but finishing the activity on dismiss
        // closes the whole settings screen.
        progressBar.hide()
        MessageDialogFragment.newInstanceWithDismissListener(
            getString(R.string.common_error_unknown),
            getString(R.string.error_generic_error_message),
            DialogInterface.OnDismissListener { requireActivity().finish() },
        ).showForActivity(requireActivity(), "PROVIDER_SETTINGS_ERROR")
    }
}
