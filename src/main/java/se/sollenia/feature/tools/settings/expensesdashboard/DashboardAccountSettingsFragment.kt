/*
 * Shows and edits two settings of one aggregated account: whether it is included and whether it is
 * shared. onCreate reads the account and the external flag from the arguments and records the
 * starting state, and onViewCreated sets the two switches from that state and wires their clicks.
 * Each click first calls a toggle method, which updates the account, the switches and analytics,
 * and then calls putTinkAccount. putTinkAccount saves in a coroutine and either records the new
 * saved state or rolls the switches back to the last saved one. The external flag chooses the
 * exclusion type, the analytics tracker and the event names.
 */
package se.sollenia.feature.tools.settings.expensesdashboard

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.BaseFragment
import errors.showMasError
import java.math.BigDecimal
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.feature.tools.databinding.DashboardAccountSettingsFragmentBinding
import se.sollenia.model.mas.adapter.MasAccountService
import se.sollenia.model.mas.api.tink.TinkAccount
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType
import se.sollenia.ungdom.R
import viewbinding.viewBinding

open class DashboardAccountSettingsFragment : BaseFragment(R.layout.dashboard_account_settings_fragment) {

    val binding by viewBinding(DashboardAccountSettingsFragmentBinding::bind)

    /**
     * Set in onStart from the application injector and null until then; putTinkAccount skips the
     * save while it is null.
     */
    private var accountRepository: MasAccountService? = null

    internal lateinit var account: TinkAccount
    private var initialAggregation = false
    internal var initialSplit = false
    /**
     * Last state known to be stored; this is the rollback target when a save fails.
     */
    private var savedAggregation = false
    private var savedSplit = false
    /**
     * Read from the arguments in onCreate; false when the key is absent.
     */
    private var external = false

    override fun onStart() {
        super.onStart()

        val injector = (requireActivity().application as BaseApplication).injector
        accountRepository = injector.getAccountAdapter()
        // external is already set here because onCreate runs before onStart.
        if (external) {
            AnalyticsTracker.trackScreen("external-account-settings", null)
        } else {
            AnalyticsTracker.trackScreen("account-settings", null)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.switchIncludeAccount.isChecked = account.isIncluded()
        binding.switchSharedAccount.isChecked = account.isShared()
        // Sharing only applies to an included account, so the shared switch is enabled only while
        // the include switch is on.
        binding.switchSharedAccount.isEnabled = binding.switchIncludeAccount.isChecked

        if (account.isCard()) {
            binding.switchIncludeAccountInfoFooter.setText(R.string.account_settings_include_info_card)
            binding.switchSharedAccount.title = getString(R.string.account_settings_shared_title_card)
            binding.switchSharedAccountInfoFooter.setText(R.string.account_settings_shared_info_card)
        } else {
            binding.switchIncludeAccountInfoFooter.setText(R.string.account_settings_include_info_account)
            binding.switchSharedAccount.title = getString(R.string.account_settings_shared_title_account)
            binding.switchSharedAccountInfoFooter.setText(R.string.account_settings_shared_info_account)
        }

        binding.switchIncludeAccount.setOnClickListener {
            // Toggles with the inverse of the switch's current checked state, then saves the
            // account as changed.
            onAggregationToggled(!binding.switchIncludeAccount.isChecked)
            putTinkAccount(account)
        }
        binding.switchSharedAccount.setOnClickListener {
            onSplitToggled(!binding.switchSharedAccount.isChecked)
            putTinkAccount(account)
        }

        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** The include state before a toggle, under the name the include switch's listener keeps it by. */
    internal var wasIncluded: Boolean
        get() = initialAggregation
        set(value) { initialAggregation = value }

    /** The toggle and the save, under the names the include switch's listener calls. */
    fun updateIncluded(value: Boolean) = onAggregationToggled(value)

    fun saveAccount(account: TinkAccount) = putTinkAccount(account)

    fun putTinkAccount(account: TinkAccount) {
        // The snapshot is taken before launching, so a success records the state this call saved
        // even if a later toggle changes the account.
        val included = account.isIncluded()
        val shared = account.isShared()
        lifecycleScope.launch {

            // A missing repository or flow ends the coroutine without saving or showing anything.
            val repo = accountRepository ?: return@launch
            val flow = repo.getTransactionFlow() ?: return@launch
            // The account goes to the aggregator; the adapter's flow holds no error of its own.
            val saved = BaseApplication.domainUseCases(requireContext()).putTinkAccountUseCase()(se.sollenia.lib.domain.model.tink.TinkAccount(
                account.id, account.title.orEmpty(), account.type.orEmpty(), exclusionType = account.exclusionType, shared = account.isShared()))
            // An error held by the flow takes precedence over one from the save result.
            val throwable = flow.error ?: (saved as? Result.Error)?.exception
            if (throwable != null) {
                // Saving failed: restore the switches to the last saved state
                if (view != null) {
                    onAggregationToggled(savedAggregation)
                    onSplitToggled(savedSplit)
                }
                showMasError(requireActivity(), this@DashboardAccountSettingsFragment, throwable)
            } else {
                savedAggregation = included
                savedSplit = shared
            }
        }
    }

    fun onAggregationToggled(value: Boolean) {
        if (external) {
            // Excluding an external account uses pfm_data, while a local one uses pfm_and_search;
            // including sets the exclusion to none in both cases.
            account.setExclusionType(if (value) TinkAccountExclusionType.none else TinkAccountExclusionType.pfm_data)
        } else {
            account.setExclusionType(if (value) TinkAccountExclusionType.none else TinkAccountExclusionType.pfm_and_search)
        }

        binding.switchIncludeAccount.isChecked = value
        binding.switchSharedAccount.isEnabled = value

        if (external) {
            val isAggregated = account.isIncluded()
            val accountType = account.type
            AnalyticsTracker.trackEvent("SETTINGS_AGGREGATED_ACCOUNT_CATEGORISE", "aggregation", mapOf<String, Any?>(
                    "value" to (if (isAggregated) "yes" else "no"),
                    "account-type" to accountType
            ))
        } else {
            val isAggregated = account.isIncluded()
            // A local account is tracked only when its state differs from the one recorded in
            // onCreate, and 1 means excluded. For example, an account that began included and is
            // now excluded sends 1.
            if (isAggregated != initialAggregation) {
                TinkAnalytics.trackEvent("Account exclude", "value", if (!isAggregated) "1" else "0")
            }
        }
    }

    fun onSplitToggled(value: Boolean) {
        binding.switchSharedAccount.isChecked = value
        // Shared means half ownership: true gives 0.5 and false gives 1.
        account.ownership = if (value) BigDecimal(0.5) else BigDecimal(1)

        if (external) {
            val isSplit = account.isShared()
            val accountType = account.type
            AnalyticsTracker.trackEvent("SETTINGS_AGGREGATED_ACCOUNT_SPLIT", "aggregation", mapOf<String, Any?>(
                    "value" to (if (isSplit) "yes" else "no"),
                    "account-type" to accountType
            ))
        } else {
            val isSplit = account.isShared()
            // Same baseline rule as for inclusion, but here 1 means split.
            if (isSplit != initialSplit) {
                TinkAnalytics.trackEvent("Account split", "value", if (isSplit) "1" else "0")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the account argument is missing.
        account = requireNotNull(requireArguments().getParcelable(ARGS_ACCOUNT) as TinkAccount?)
        external = requireArguments().getBoolean(ARGS_EXTERNAL)
        // Captured once; used as the analytics baseline and the first rollback target.
        initialAggregation = account.isIncluded()
        initialSplit = account.isShared()
        savedAggregation = initialAggregation
        savedSplit = initialSplit
    }

    /**
     * Argument keys read in onCreate; a caller must put the account under ARGS_ACCOUNT.
     */
    companion object {
        const val ARGS_ACCOUNT = "args.account"
        const val ARGS_EXTERNAL = "args.external"
    }
}
