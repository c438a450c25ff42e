/*
 * Shows a bottom sheet that asks the user to move one connected bank provider over to a new
 * connection. The provider comes from the arguments set by the companion's show, and the presenter
 * is built in onAttach, which runs before onCreate attaches it. A button tap hands the provider to
 * the presenter, whose showProviders callbacks refresh the button from the matching provider and
 * close the sheet once the migration has finished. Errors stop the spinner, show a dialog and
 * restore the button.
 */
package se.sollenia.core.app.aggregation.migrationsheet

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.di.AppComponent
import app.dialog.MessageDialogFragment
import kotlinx.coroutines.Dispatchers
import mvp.attachPresenter
import usecase.GetSessionUseCase
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.common.ui.extensions.getShortStatusText
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.core.app.ui.BaseBottomSheetFragment
import app.ui.binding.AggregationMigrationSheetBinding
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.ungdom.R
import app.util.DemoMode
import app.util.ErrorDialogs
import se.sollenia.model.mas.adapter.model.MasError
import viewbinding.viewBinding

class MigrationSheetFragment : BaseBottomSheetFragment(), ProvidersUpdateViewState {
    internal val binding by viewBinding(AggregationMigrationSheetBinding::bind)

    /**
     * Assigned in onAttach, which the fragment lifecycle always runs before onCreate, so it is set
     * by the time attachPresenter uses it.
     */
    private lateinit var presenter: ProvidersUpdateView
    /**
     * Replaced whenever showProviders receives a provider with the same credentials id, so it
     * always holds the latest state seen.
     */
    lateinit var connectedProvider: ConnectedTinkProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet cannot work without this argument, so a missing one throws at once instead of
        // failing later.
        connectedProvider = requireArguments().getParcelable<ConnectedTinkProvider>(ARGS_CONNECTED_PROVIDER)
            ?: throw IllegalArgumentException("Missing required argument ARGS_CONNECTED_PROVIDER")

        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "migration-sheet")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.aggregation_migration_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTrackers.track(
            "AGGREGATION_MIGRATION_SHOWN",
            "aggregation",
            mapOf("bank" to connectedProvider.provider.name),
        )

        Glide.with(requireContext())
            .load(connectedProvider.iconUrl)
            .into(binding.migrationSheetIcon)

        binding.migrationSheetTitle.text = getString(R.string.aggregation_migration_sheet_title, connectedProvider.provider.displayName)
        binding.migrationSheetParagraph1.text = getString(R.string.aggregation_migration_sheet_psd2_info, connectedProvider.provider.displayName)

        // Sets the initial state from the argument's provider, before the presenter has reported
        // anything.
        updateButtonState()

        // The spinner started here is stopped only by showError or by updateButtonState after an
        // update finds the provider idle.
        binding.migrationSheetButton.setOnClickListener {
            setProgressVisible(true)
            presenter.showProvider(connectedProvider)
        }

        dialog?.setOnShowListener(
            object : DialogInterface.OnShowListener {
                override fun onShow(dialog: DialogInterface) {
                    // The sheet height is set to the full display height, and the sheet starts
                    // collapsed and cannot be swiped away, so only a dismiss call or other dialog
                    // closing closes it.
                    val bottomSheetDialog = dialog as BottomSheetDialog
                    val parentLayout = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    if (parentLayout != null) {
                        val behaviour = BottomSheetBehavior.from(parentLayout)
                        val layoutParams = parentLayout.layoutParams
                        layoutParams.height = resources.displayMetrics.heightPixels
                        parentLayout.layoutParams = layoutParams
                        behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        behaviour.isHideable = false
                    }
                }
            }
        )
    }

    /** The sheet's progress is its button's spinner. */
    private fun setProgressVisible(visible: Boolean) = binding.migrationSheetButton.setLoading(visible)

    /**
     * Disables the button while it shows the spinner. With a null status the generic updating text
     * is used.
     */
    fun showLoadingButton(statusText: String?) {
        binding.migrationSheetButton.isEnabled = false
        binding.migrationSheetButton.setLoading(true)
        binding.migrationSheetButton.text = statusText ?: getString(R.string.credential_status_short_updating)
    }

    fun updateButtonState() {
        // An idle provider gets an enabled button with its action label; any other state shows the
        // short status text computed against the server clock.
        if (connectedProvider.isIdle) {
            binding.migrationSheetButton.isEnabled = true
            binding.migrationSheetButton.setLoading(false)
            binding.migrationSheetButton.setText(R.string.aggregation_migration_sheet_button_text)
        } else {
            showLoadingButton(
                connectedProvider.getShortStatusText(
                    context = requireContext(),
                    now = BaseApplication.serverInstant()
                )
            )
        }
    }

    override fun showProviders(providers: List<ConnectedTinkProvider>) {
        // Matching is by credentials id, so a list without this connection changes nothing.
        providers.firstOrNull { it.credentials.id == connectedProvider.credentials.id }?.let { provider ->
            connectedProvider = provider
            updateButtonState()
            // The sheet closes only once the connection is served again (migrated), the refresh has
            // settled and the credentials report Updated. Idle with another status keeps it open.
            if (provider.isIdle && provider.isActive && provider.credentials.status is CredentialStatus.Updated.Updated) {
                dismiss()
            }
        }
    }

    /**
     * Updated lists and credential prompts are ignored by this sheet.
     */
    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) {
    }

    override fun showUpdateCredentials(provider: ConnectedTinkProvider) {
    }

    /**
     * Reports completion through the demo-mode helper.
     */
    override fun showUpdateComplete() {
        DemoMode.showUpdateComplete(requireContext())
    }

    override fun showError(exception: Exception?) {
        setProgressVisible(false)
        // A null exception shows no dialog and only stops the button's spinner.
        if (exception != null) {
            if (exception is MasError) ErrorDialogs.showError(fragment = this, throwable = exception)
            // Any other failure than a backend error (the aggregator refused the migration) is told as a failed migration.
            if (exception !is MasError) MessageDialogFragment.newInstance(getString(R.string.status_title_migration_error),
                getString(R.string.status_description_migration_error), null).showForActivity(requireActivity(), "migration_error_dialog")
            // Restores the button to match the provider's current state, which turns the spinner
            // back on if the provider is still not idle.
            updateButtonState()
        }
    }

    /**
     * When the presenter calls this, it shows a message dialog saying aggregation is not allowed,
     * tagged aggregation_disabled_dialog, and does not change the button.
     */
    override fun showLoading() {
        with(requireActivity()) {
            MessageDialogFragment.newInstance(
                getString(R.string.error_aggregation_with_digipass_not_allowed_title),
                getString(R.string.error_aggregation_with_digipass_not_allowed),
                null,
            ).showForActivity(this, "aggregation_disabled_dialog")
        }
    }

    /**
     * Builds a new model and presenter on each attach. The app component must be an AppComponent,
     * or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = BaseApplication.getComponentFrom(context)
        val localComponent = BaseApplication.localComponent(context)

        // A fresh timestamp cache is created for each attach, and the model's background work runs
        // on the IO dispatcher.
        val updateProviderModel = UpdateProvidersModelImpl(
            updateCredentialsUseCase = localComponent.updateTinkCredentialsUseCase,
            pendingMigrationsUseCase = localComponent.getPendingMigrationsUseCase(),
            tinkTimestampCache = TinkTimestampCache(),
            migrateConnectedProvider = localComponent.callbackSink,
            getConnectedProviders = localComponent.getConnectedProvidersUseCase(),
            ioDispatcher = Dispatchers.IO,
        )

        val component = appComponent as AppComponent
        presenter = UpdateProvidersPresenterImpl(
            model = updateProviderModel,
            featureController = component.featureController(),
            preferences = component.sebPreferences,
            getSession = GetSessionUseCase(component.connectivityMonitor)
        )
    }

    /**
     * Starts the intent with no options bundle.
     */
    override fun launchIntent(intent: Intent) {
        startActivity(intent, null)
    }

    companion object {
        /**
         * Puts the provider into the arguments under the same key that onCreate reads, and uses
         * the class's simple name as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, provider: ConnectedTinkProvider) {
            val fragment = MigrationSheetFragment().apply {
                arguments = bundleOf(ARGS_CONNECTED_PROVIDER to provider)
            }
            fragment.show(fragmentManager, MigrationSheetFragment::class.simpleName)
        }

        /** [show] under the name the expenses screen calls. */
        fun showMigrationSheet(fragmentManager: FragmentManager, provider: ConnectedTinkProvider) = show(fragmentManager, provider)
    }
}

/**
 * Written by show and read back in onCreate.
 */
private const val ARGS_CONNECTED_PROVIDER = "args.connected_provider"
