/*
 * Shows one externally held investment instrument, read with its account from the fragment
 * arguments, and keeps a provider banner in step with an update presenter. onAttach builds that
 * presenter and its model by hand from the application's components. onCreate then attaches the
 * fragment to it, which relies on onAttach having run first so the lateinit field is set. The
 * presenter drives the view-state callbacks: showProviders fills the banner, showUpdateCredentials
 * opens a migration sheet, and several others do nothing.
 */
package se.sollenia.savings.details.holding.externalinvestment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import bindings.viewBinding
import app.core.InstrumentTitleFactory
import kotlinx.coroutines.Dispatchers
import se.sollenia.accounts.details.account.fragment.adapter.ItemLongClickListener
import mvp.attach
import usecase.GetSessionUseCase
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.ungdom.R
import ui.SavingsHoldingExternalInvestmentBinding
import app.util.DemoMode
import app.util.Formats

internal class ExternalInvestmentHoldingFragment : Fragment(R.layout.fragment_savings_holding_external_investment), ProvidersUpdateViewState {

    /**
     * Assigned in onAttach. Because it is lateinit, any read before that throws.
     */
    lateinit var updatePresenter: ProvidersUpdateView
    private val binding by viewBinding(SavingsHoldingExternalInvestmentBinding::bind)
    /**
     * Read on first use. The !! throws if the fragment was created without an instrument under
     * ARG_INSTRUMENT.
     */
    private val instrument by lazy {
        requireArguments().getParcelable<MasTinkInstrument>(ARG_INSTRUMENT)!!
    }
    /**
     * Same contract as instrument. A missing account argument throws the first time showProviders
     * runs.
     */
    private val selectedAccount by lazy {
        requireArguments().getParcelable<ExternalInvestmentAccount>(ARG_ACCOUNT)!!
    }

    /**
     * Uses the child fragment manager, so the sheet belongs to this fragment.
     */
    override fun showUpdateCredentials(provider: ConnectedTinkProvider) {
        MigrationSheetFragment.show(childFragmentManager, provider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's own toolbar becomes the activity's action bar, titled from the instrument.
        binding.toolbar.let {
            getAppCompatActivity()?.setSupportActionBar(it)
            getActionBar()?.apply {
                setDisplayHomeAsUpEnabled(true)
                title = InstrumentTitleFactory.getInstance().getTitle(context, instrument)
            }
        }

        // Without this, onCreateOptionsMenu is never called, and the menu would not be cleared of
        // items contributed elsewhere.
        setHasOptionsMenu(true)

        val percentFormat = Formats.getInstance()
        binding.transactionTitle.text = instrument.name
        binding.fundBalance.text = percentFormat.formatIsin(instrument.isin)

        val key = getString(R.string.savings_details_fund_number_of_shares)
        val value = percentFormat.getAlternativeQuantity(instrument.quantity)

        binding.key.text = key
        binding.value.text = value
        with(binding.detail) {
            // The long press gets the same key and value strings shown above, so it acts on
            // exactly the visible text.
            setOnLongClickListener(ItemLongClickListener(this@ExternalInvestmentHoldingFragment, key, value, 2))
        }
    }

    /**
     * Only the whole provider list matters here, so this callback is ignored.
     */
    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) = Unit

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menu.clear()

    override fun showProviders(providers: List<ConnectedTinkProvider>) {
        // The banner uses only the provider whose id matches the selected account's provider. If
        // none matches, the banner keeps its previous text and visibility.
        val provider = providers.find { it.provider.id == selectedAccount.provider.id } ?: return
        val instrumentProvider = DateTimeUtils.formatter("d MMM yyyy, HH:mm").format(provider.lastUpdated())
        val text = getString(R.string.based_on_price_and_update_date_info_view, instrument.price, provider.provider.name, instrumentProvider)
        // The string resource carries HTML, so it is parsed with flag 0 (legacy mode). The banner
        // becomes visible only after the text is set.
        binding.banner.text = Html.fromHtml(text, 0)
        binding.banner.visibility = View.VISIBLE
    }

    /**
     * Completion of a provider update is only passed on to DemoMode.
     */
    override fun showUpdateComplete() {
        DemoMode.finishUpdate(requireContext())
    }

    override fun showLoading() = Unit

    override fun showError(e: Exception) = Unit

    override fun launchIntent(intent: Intent) = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Wires the update presenter's dependencies by hand
        val appComponent = BaseApplication.getComponentFrom(context)
        val domainComponent = BaseApplication.getLocalComponent(context)
        val savingsComponent = (requireActivity().application as SavingsHostApplication).savingsComponent()
        // Each attach builds a new presenter with its own TinkTimestampCache and IO dispatcher.
        // Use cases and preferences come from the shared components.
        updatePresenter = UpdateProvidersPresenterImpl(
            model = UpdateProvidersModelImpl(
                updateCredentialsUseCase = domainComponent.updateTinkCredentialsUseCase,
                pendingMigrationsUseCase = domainComponent.getPendingMigrationsUseCase(),
                tinkTimestampCache = TinkTimestampCache(),
                migrateConnectedProvider = domainComponent.callbackSink,
                getConnectedProviders = domainComponent.connectedProvidersUseCase,
                ioDispatcher = Dispatchers.IO,
            ),
            featureController = appComponent.featureController(),
            preferences = appComponent.sebPreferences,
            getSession = GetSessionUseCase(appComponent.connectivityMonitor),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so updatePresenter is already assigned. The presenter receives this
        // fragment's lifecycle and saved-state registry under the key "update".
        updatePresenter.attach(this, lifecycle, savedStateRegistry, "update")
    }

    companion object {
        /**
         * Callers must store the instrument and account under these keys, or the lazy fields
         * throw.
         */
        private const val ARG_INSTRUMENT = "args.instrument"
        private const val ARG_ACCOUNT = "args.account"
    }
}
