/*
 * Shows a progress screen while one bank credential is being connected or refreshed, and leaves
 * the screen once that credential reaches a finished state. onCreate builds an add presenter and
 * an update presenter and reads one of two provider arguments. It stores the first presenter call
 * in pendingAction, which runs only after onViewCreated has bound the views. Presenter callbacks
 * then pass provider lists or single providers to updateProgressState, which matches them by
 * credentialId and turns the credential status into a title, body and spinner or close button. The
 * shared addMode and deleting flags decide what back navigation does and whether a deleting title
 * replaces the status view.
 */
package se.sollenia.core.app.aggregation.settings.setup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.aggregation.add.AddProviderModelImpl
import se.sollenia.core.app.aggregation.add.AddProviderPresenterImpl
import se.sollenia.core.app.aggregation.add.AggregationAddPresenter
import se.sollenia.core.app.aggregation.add.AggregationAddView
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.aggregation.util.startActivityOrShowError
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.DemoMode
import app.dialog.MessageDialogFragment
import databinding.FragmentProviderStatusProgressBinding
import viewbinding.viewBinding
import navigation.WebViewCallbacks
import encode.CoroutineUtils
import usecase.GetSessionUseCase

/**
 * Acts as the view for both presenters and also implements WebViewCallbacks, so every callback
 * reads and writes the same fields below.
 */
class SetupProviderFragment : BaseFragment(R.layout.fragment_provider_status_progress), AggregationAddView,
    ProvidersUpdateViewState, WebViewCallbacks {

    private val binding: FragmentProviderStatusProgressBinding by viewBinding(FragmentProviderStatusProgressBinding::bind)

    private lateinit var addPresenter: AddProviderPresenterImpl
    /**
     * Declared through the ProvidersUpdateView interface it is called through, but holds the
     * UpdateProvidersPresenterImpl built in onCreate.
     */
    private lateinit var updatePresenter: ProvidersUpdateView

    /**
     * Both argument branches in onCreate set this before returning, and the only other path
     * throws, so onViewCreated can read it safely.
     */
    private lateinit var financialInstitutionName: String
    /**
     * Used to pick this fragment's credential out of provider lists. In add mode it stays null
     * until showConnectedProvider supplies it.
     */
    private var credentialId: String? = null
    /**
     * Baseline for detecting a finished refresh: an Updated status counts only when
     * credential.updated differs from it. For example, with a stored value of 1000, a reported
     * 1000 keeps the screen and a reported 2000 completes it. It stays 0 in add mode, so any other
     * reported value completes.
     */
    private var providerUpdateTime: Long = 0

    /**
     * The first presenter call, deferred from onCreate. onViewCreated invokes it once and then
     * clears it, so a recreated view does not repeat the call.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * When true, the Up arrow is shown and back navigation reports the credential to addPresenter.
     */
    private var addMode = false
    /**
     * Set by showProviderName. While true, showProviders shows the deleting title instead of the
     * credential status.
     */
    private var deleting = false

    /**
     * Leaves deleting state, switches to add mode and pops the activity's back stack, which closes
     * this screen.
     */
    override fun showUrl(credentialId: String) {
        deleting = false
        addMode = true

        activity?.supportFragmentManager?.popBackStack()
    }

    override fun showError(e: Exception?) {
    }

    /**
     * The presenters are created before the arguments are read because the pendingAction closures
     * call them. Each presenter is bound under its own key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val appComponent = BaseApplication.getComponentFrom(requireContext())
        val localComponent = BaseApplication.localComponent(requireContext())

        // Add
        val addModel = AddProviderModelImpl(
            createTinkCredentialUseCase = localComponent.createTinkCredentialUseCase,
            tinkRepository = localComponent.tinkRepository,
            getConnectedProvidersUseCase = localComponent.getConnectedProvidersUseCase,
            performAccountExclusionWorkaroundUseCase = localComponent.performAccountExclusionWorkaroundUseCase,
            contextDispatcher = Dispatchers.IO,
        )
        addPresenter = AddProviderPresenterImpl(addModel, appComponent.applicationScope())

        // Update
        val updateModel = UpdateProvidersModelImpl(
            updateCredentialsUseCase = localComponent.updateTinkCredentialsUseCase,
            pendingMigrationsUseCase = localComponent.getPendingMigrationsUseCase(),
            tinkTimestampCache = TinkTimestampCache(),
            migrateConnectedProvider = localComponent.callbackSink,
            getConnectedProviders = localComponent.getConnectedProvidersUseCase(),
            ioDispatcher = Dispatchers.IO,
        )
        updatePresenter = UpdateProvidersPresenterImpl(
            model = updateModel,
            featureController = appComponent.featureController(),
            preferences = appComponent.sebPreferences,
            getSession = GetSessionUseCase(appComponent.connectivityMonitor),
        )

        CoroutineUtils.bindPresenter(addPresenter, this@SetupProviderFragment, lifecycle, savedStateRegistry, "add")
        CoroutineUtils.bindPresenter(
            updatePresenter,
            this@SetupProviderFragment,
            lifecycle,
            savedStateRegistry,
            "update"
        )

        // Setup UI
        val args = requireArguments()
        // Refreshes an existing credential. It records the id and the last update time and hides
        // the Up arrow. The early return means a connected provider wins if both arguments are
        // present.
        val provider = args.getParcelable<ConnectedTinkProvider>(ARGS_CONNECTED_PROVIDER)
        if (provider != null) {
            val credential = provider.credential
            credentialId = credential.id
            // A missing timestamp becomes 0, which is also the add-mode baseline.
            providerUpdateTime = credential.updated ?: 0
            financialInstitutionName = provider.provider.displayName
            pendingAction = { updatePresenter.showUpdateResult(provider, true, "provider-settings") }
            addMode = false
            return
        }

        // Adds a new provider. There is no credential id yet, so status lists match nothing until
        // showConnectedProvider runs.
        val masProvider = args.getParcelable<TinkProvider>(ARGS_MAS_PROVIDER)
        if (masProvider != null) {
            financialInstitutionName = masProvider.displayName
            pendingAction = { addPresenter.onProviderSelected(masProvider) }
            addMode = true
            return
        }

        // Neither argument was supplied, so creation fails at once instead of leaving
        // financialInstitutionName uninitialised.
        throw IllegalArgumentException("Fragment requires argument $ARGS_CONNECTED_PROVIDER or $ARGS_MAS_PROVIDER")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Installs the toolbar as the support action bar first, so that getActionBar returns it
        // when the title and Up arrow are set.
        binding.toolbar.apply {
            getAppCompatActivity()?.setSupportActionBar(this)
        }.also {
            getActionBar()?.apply {
                title = financialInstitutionName
                setDisplayHomeAsUpEnabled(addMode)
            }
        }

        // Close button only visible in error state
        binding.providerProgressCloseButton.setOnClickListener { onBackRequested() }

        // Starts with a spinner and empty texts until the first status arrives.
        showProgress("", "", false)

        // Runs here rather than in onCreate because the callbacks it triggers write to binding.
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * Only the Up item is handled, and it is routed like a back press. Every other item is left
     * unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackRequested()
            return true
        }
        return false
    }

    /**
     * Despite the name, this shows a message dialog built from two string resources, attached to
     * the activity under a fixed tag.
     */
    override fun showLoading() {
        val parentActivity = requireActivity()

        val dialog = MessageDialogFragment.newInstance(
            parentActivity.getString(R.string.error_aggregation_with_digipass_not_allowed_title),
            parentActivity.getString(R.string.error_aggregation_with_digipass_not_allowed),
            null,
        )
        dialog.showForActivity(parentActivity, "aggregation_disabled_dialog")
    }

    /**
     * The deleting check comes first, so status updates cannot overwrite the deleting title. If no
     * credential matches credentialId, the view is left unchanged.
     */
    override fun showProviders(list: List<ConnectedTinkProvider>) {
        if (deleting) {
            showProgress(getString(R.string.aggregation_provider_progress_dialog_deleting_title), "", false)
            return
        }

        list.find { it.credential.id == credentialId }?.let { connectedProvider ->
            updateProgressState(connectedProvider)
        }
    }

    /**
     * Opens account selection only for the matching credential, and only when
     * updatePresenter.hasCredential accepts it. Request code 0 links the result to
     * onActivityResult.
     */
    override fun showUpdatedProviders(list: List<ConnectedTinkProvider>) {
        list.find { it.credential.id == credentialId }?.let { connectedProvider ->
            val connectedCredential = connectedProvider.credential
            if (updatePresenter.hasCredential(connectedCredential)) {
                val intent = SelectAccountsActivity.IntentBuilder.createIntent(
                    requireContext(),
                    connectedCredential,
                    addMode
                )
                startActivityForResult(intent, 0)
            }
        }
    }

    override fun showUpdateComplete() {
        DemoMode.showUpdateComplete(requireContext())
    }

    override fun launchIntent(intent: Intent) {
        requireActivity().startActivityOrShowError(intent)
    }

    /**
     * Adopts the new credential's id so that later provider lists match it.
     */
    override fun showConnectedProvider(connectedTinkProvider: ConnectedTinkProvider) {
        credentialId = connectedTinkProvider.credential.id
        updateProgressState(connectedTinkProvider)
    }

    /**
     * Clearing addMode here stops back navigation from reporting the credential while it is being
     * deleted.
     */
    override fun showProviderName(credentialId: String) {
        deleting = true
        addMode = false

        showProgress(getString(R.string.aggregation_provider_progress_dialog_deleting_title), "", false)
    }

    override fun showUpdateCredentials(connectedTinkProvider: ConnectedTinkProvider) {
    }

    /**
     * closeable swaps the spinner for the close button.
     */
    private fun showProgress(title: String, body: String, closeable: Boolean) = with(binding) {
        providerProgressSpinner.isVisible = !closeable
        providerProgressCloseButton.isVisible = closeable
        providerProgressTitle.text = title
        providerProgressBody.text = body

        // Once a closeable state has been shown, addMode stays true, so closing or pressing back
        // reports the credential to addPresenter. Nothing in this method clears it.
        addMode = addMode || closeable
    }

    /**
     * Any status not listed below leaves the current view unchanged.
     */
    private fun updateProgressState(connectedTinkProvider: ConnectedTinkProvider) {
        val credential = connectedTinkProvider.credential
        val status = credential.status
        when {
            // Connecting
            status is CredentialStatus.Updating.Created ||
                    status is CredentialStatus.Updating.Authenticating ||
                    status is CredentialStatus.Updated.AwaitingSupplementalInformation -> {
                showProgress(
                    title = getString(R.string.aggregation_provider_progress_dialog_connecting_title),
                    body = getString(R.string.aggregation_provider_progress_dialog_connecting_body),
                    closeable = false
                )
            }

            // Updating
            status is CredentialStatus.Updating.Updating -> {
                showProgress(
                    title = getString(R.string.aggregation_provider_progress_dialog_updating_title),
                    body = getString(R.string.aggregation_provider_progress_dialog_updating_body),
                    closeable = false
                )
            }

            // Identifying
            status is CredentialStatus.Updating.AwaitingBankIdAuthentication ||
                    status is CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication -> {
                showProgress(
                    title = getString(R.string.aggregation_provider_progress_dialog_identifying_title),
                    body = getString(R.string.aggregation_provider_progress_dialog_identifying_body),
                    closeable = false
                )
            }

            status is CredentialStatus.Updated.Updated -> {
                // Connected
                if (credential.updated != providerUpdateTime) {
                    // Tells addPresenter the connection finished and then closes this screen.
                    addPresenter.onProviderConnected()
                    fragmentManager?.popBackStack()
                }
            }

            // The credential's own status message is preferred, with a generic body when it is
            // null. This is the only state that shows the close button.
            status is CredentialStatus.Error -> {
                // Error
                val errorBody = connectedTinkProvider.credential.statusMessage
                    ?: getString(R.string.aggregation_provider_progress_dialog_error_body)
                showProgress(
                    title = getString(R.string.aggregation_provider_progress_dialog_error_title),
                    body = errorBody,
                    closeable = true
                )
            }
        }
    }

    /**
     * Always returns true, so back is treated as handled even when nothing is reported. The method
     * itself never pops the screen.
     */
    override fun onBackRequested(): Boolean {
        if (addMode) {
            credentialId?.let { addPresenter.onCredentialSelected(it) }
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a cancelled account selection is acted on. Any other result code, or another
            // request code, is ignored.
            requestCode == 0 && resultCode == Activity.RESULT_CANCELED -> {
                onBackRequested()
            }
        }
    }

    /**
     * Bundle keys for the two mutually exclusive arguments read in onCreate.
     */
    companion object {
        private const val ARGS_CONNECTED_PROVIDER = "ARGS_CONNECTED_PROVIDER"
        private const val ARGS_MAS_PROVIDER = "ARGS_MAS_PROVIDER"
    }
}
