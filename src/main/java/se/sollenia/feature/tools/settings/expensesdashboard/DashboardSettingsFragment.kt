/*
 * Shows the bank's accounts and credit cards that have a matching aggregator account, each with
 * its balance, image and categorize or joint-account icons. onCreate builds a SettingsComponent to
 * get the aggregator use cases. If the user is not logged in, onCreate also pops this fragment and
 * opens the login sheet instead. onResume registers the relay listener and calls updateAccounts.
 * updateAccounts fills the shared accounts list and the error field, and AccountsAdapter reads
 * both to choose and bind its rows. onPause undoes repository overrides and unregisters the
 * listener, so each resume starts from a fresh load.
 */
package se.sollenia.feature.tools.settings.expensesdashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import galnera.SettingsComponent
import app.dialog.NumberPickerDialogFragment
import app.extensions.getBaseApplication
import app.extensions.getSebPreferences
import navigation.ActivityHelper
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import component.TinkComponentHolder
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import views.inflate
import se.sollenia.common.util.CircleImageTransform
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.getSortedAccountsGroups
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.databinding.DashboardSettingsFragmentBinding
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.data
import se.sollenia.lib.domain.tink.FetchTinkStatisticsUseCase
import se.sollenia.lib.domain.tink.TinkAccountsUseCase
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.DemoMode
import app.util.Formats
import viewbinding.viewBinding

class DashboardSettingsFragment : BaseFragment(0), NumberPickerDialogFragment.NumberPickerListener {

    /**
     * Bound to the fragment's view, so it is usable only between onViewCreated and the view's
     * destruction.
     */
    val binding by viewBinding(DashboardSettingsFragmentBinding::bind)
    val accountsAdapter = AccountsAdapter()

    /**
     * Set on every updateAccounts run from the sync result. A non-null value makes the adapter
     * show a single error row.
     */
    var error: MasError? = null
    /**
     * Holds only bank accounts that got a matching aggregator account, in the order
     * getSortedAccountsGroups returns.
     */
    val accounts = ArrayList<SebAccount>()

    val accountsListener = AccountsListener()

    /**
     * Both use cases are assigned in onCreate; onPause and updateAccounts need them to be set by
     * then.
     */
    lateinit var getTinkAccountsUseCase: TinkAccountsUseCase
    lateinit var fetchTinkStatisticsUseCase: FetchTinkStatisticsUseCase

    val sebPreferences: SebPreferences by lazy { getSebPreferences() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application to implement TinkComponentHolder; otherwise it throws
        // ClassCastException.
        val settingsComponent = SettingsComponent(
            BaseApplication.getComponentFrom(requireContext()),
            (requireActivity().application as TinkComponentHolder).component(),
            BaseApplication.getLocalComponent(requireContext()),
            BaseApplication.getDataComponent(requireContext())
        )
        val accountProvider = settingsComponent.accountProvider
        accountProvider.tinkRepository()
        getTinkAccountsUseCase = accountProvider.tinkAccountsUseCase()
        fetchTinkStatisticsUseCase = accountProvider.fetchTinkStatisticsUseCase()

        // The login sheet gets an intent whose "waiting_action" extra is a Bundle holding
        // ViewDashboardSettings under the same key. popBackStack first removes this screen so it
        // does not stay behind the sheet.
        if (!getBaseApplication().isLoggedIn) {
            val intent = Intent()
            intent.putExtra(
                "waiting_action", Bundle().apply {
                    putParcelable("waiting_action", ToolsAction.SettingsAction.ViewDashboardSettings)
                }
            )

            ActivityHelper.prepareForLogin(requireActivity())
            parentFragmentManager.popBackStack()
            LoginSheetHelper.show(requireActivity(), intent)
        } else {
            sebPreferences.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated here because the constructor passes 0 to BaseFragment.
        return inflater.inflate(R.layout.dashboard_settings_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The listener is added before propagateRefresh, and updateAccounts runs on every resume,
        // so returning to the screen always reloads the list.
        getBaseApplication().masAdapter.addMbidListener(accountsListener)
        accountsListener.propagateRefresh()
        updateAccounts()
        AnalyticsTracker.trackScreen("cutoff-settings", null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the reload in onResume: overrides made while the screen was shown are undone
        // when it leaves.
        getTinkAccountsUseCase.repository.resetAccounts(undoOverrides = true)
        fetchTinkStatisticsUseCase.repository.resetStatistics(undoOverrides = true)
        getBaseApplication().masAdapter.removeMbidListener(accountsListener)
    }

    fun updateAccounts() {
        // Runs in lifecycleScope, so the load is cancelled if the fragment is destroyed while it
        // waits on sync or the aggregator.
        lifecycleScope.launch {
            val service = this@DashboardSettingsFragment.getBaseApplication().injector.getAccountAdapter()
            // The injector's adapter must be a Mas2AccountAdapter, or the cast throws.
            val data = (service as Mas2AccountAdapter).syncAccounts(false)
            // The aggregator's accounts, read afresh (one held from before an agreement was signed is stale); a refusal joins none.
            val aggregated = getTinkAccountsUseCase.repository.observeAccounts(true)
                .first { it !is Result.Idle && it !is Result.Loading }.data.orEmpty()

            // Stored before the isAdded check, so the field reflects the latest sync even if the
            // view is gone.
            error = data.error

            // Both suspension points above can finish after the fragment is detached. Returning
            // here avoids touching binding or the adapter then.
            if (!isAdded()) return@launch

            // Cleared on every run. On a sync error the list stays empty, and the adapter then
            // shows the error row.
            accounts.clear()
            if (data.error == null) {
                this@DashboardSettingsFragment.getSebPreferences()
                getSortedAccountsGroups(
                    AccountCategory.accountsAndCreditCards,
                    data,
                    sebPreferences.isDisplayBalanceHidden()
                ).forEach { group ->
                    group.accounts.orEmpty().forEach { account ->
                        // Each of the bank's own accounts gets the aggregator's form of it, by its number.
                        account.tinkAccount = aggregated.firstOrNull { it.accountNumber?.filter(Char::isDigit) == account.accountNumber.filter(Char::isDigit) }
                            ?.let { tink -> tink.accountData().also { it.accountNumber = tink.accountNumber.orEmpty(); if (tink.shared) it.ownership = BigDecimal(0.5) } }
                        // Accounts without a match are dropped. Matching compares digits only, so
                        // "5000-12 345" matches "500012345". An aggregator account with no number
                        // never matches, and the first match wins. Shared aggregator accounts get
                        // ownership 0.5.
                        if (account.tinkAccount != null) {
                            accounts.add(account)
                        }
                    }
                }
            }
            // The whole list was replaced, so the adapter is told everything changed.
            accountsAdapter.notifyDataSetChanged()
            // The spinner is hidden on error too, so the error row becomes visible.
            binding.loading.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.accounts.layoutManager = LinearLayoutManager(context)
        binding.accounts.adapter = accountsAdapter
        binding.accounts.isNestedScrollingEnabled = false
        // If accounts survived from an earlier load while the view was recreated, the content
        // shows at once. Otherwise the spinner stays until updateAccounts finishes.
        if (accounts.isNotEmpty()) {
            binding.loading.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.settings_tink_title)
        }

        binding.infoRow.setOnClickListener {
            runIfLoggedIn { }
        }
        // Type 0: the dashboard row only runs the demo-mode check.
        binding.dashboardRow.setOnClickListener(DashboardClickListener(this, 0))
        binding.exclusionRow.setOnClickListener(ExclusionToggleListener(this))
    }

    /**
     * Only DemoMode is checked here. In demo mode the unavailable dialog is shown and the action
     * is skipped.
     */
    fun runIfLoggedIn(action: () -> Unit) {
        if (DemoMode.isEnabled()) {
            DemoMode.showUnavailableDialog(requireContext())
        } else {
            action()
        }
    }

    /** The rows' click (SwitchClickListener 23): as the info and dashboard rows run it. */
    fun handleClick() = runIfLoggedIn { }

    override fun onValueSelected(value: Int) {
        throw NullPointerException()
    }

    override fun onCancel() {
        throw NullPointerException()
    }

    /**
     * Caches the row's views and keeps one circle transform per holder for Glide.
     */
    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val accountName: TextView = itemView.findViewById(R.id.account_name)
        val accountBalance: TextView = itemView.findViewById(R.id.account_balance)

        val jointAccountIcon: ImageView = itemView.findViewById(R.id.settings_icon_joint_account)
        val categorizeIcon: ImageView = itemView.findViewById(R.id.settings_icon_categorize)

        val imageTransform = CircleImageTransform()
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Declared without inner, so it holds no reference to the fragment.
     */
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    }

    /**
     * View types: 0 is an account row, errorViewType (1) is the error row, and emptyViewType (2)
     * is the empty row.
     */
    inner class AccountsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val errorViewType = 1
        val emptyViewType = 2

        /**
         * An empty list still yields one row, which is the error or empty row. For example, 3
         * accounts give 3 rows and none gives 1.
         */
        override fun getItemCount(): Int {
            return when {
                accounts.isEmpty() -> 1
                else -> accounts.size
            }
        }

        /**
         * The type depends on list state, not position, and error wins over empty. updateAccounts
         * only adds accounts when error is null, so account rows and an error never mix.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                error != null -> errorViewType
                accounts.isEmpty() -> emptyViewType
                else -> 0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    AccountViewHolder(parent.inflate(R.layout.list_item_dashboard_settings_account))
                }
                errorViewType -> {
                    ErrorViewHolder(parent.inflate(R.layout.list_tink_error))
                }
                emptyViewType -> {
                    EmptyViewHolder(parent.inflate(R.layout.widget_settings_empty_item))
                }
                else -> {
                    // Only 0, 1 and 2 come from getItemViewType.
                    throw RuntimeException("Unexpected view type: $viewType")
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AccountViewHolder) {
                val account = accounts[position]

                // The capitalized name is also passed to the account's click listener.
                var accountName = Formats.getInstance().capWords(account.accountName())
                holder.accountName.text = accountName

                // Credit cards always use getBalanceWithInjections(true) and the card_total_debt
                // string. Other accounts follow the hidden-balance preference. Both show a "kr"
                // suffix.
                if (account is MasCreditCardAccount) {
                    holder.accountBalance.text = getString(
                        R.string.card_total_debt,
                        "%s %s".format(
                            Formats.getInstance().formatAmount(account.getBalanceWithInjections(true)),
                            "kr"
                        )
                    )
                } else {
                    val balance = account.getBalanceWithInjections(sebPreferences.isDisplayBalanceHidden())
                    holder.accountBalance.text = String.format(
                        "%s %s",
                        Formats.getInstance().formatAmount(balance),
                        "kr"
                    )
                }

                val accountExtra = BaseApplication.getAccountExtra(account)
                // A null or empty image path falls back to ic_account. Otherwise Glide loads the
                // image with the circle transform, tied to this fragment's lifecycle.
                val imageUrl = accountExtra?.imagePath


                val isEmpty = if (imageUrl.isNullOrEmpty()) true else false
                val image = imageUrl

                val image1 = holder.image
                if (isEmpty == false) {
                    Glide.with(this@DashboardSettingsFragment)
                        .load(image)
                        .transform(holder.imageTransform)
                        .into(image1)
                } else {
                    image1.setImageResource(R.drawable.ic_account)
                }

                // The !! relies on updateAccounts adding only accounts whose tinkAccount was
                // non-null.
                holder.itemView.setOnClickListener(
                    AccountClickListener(
                        this@DashboardSettingsFragment,
                        account.tinkAccount!!,
                        account,
                        accountName
                    )
                )

                val exclusionAccount = account.tinkAccount
                // Icons appear only for exclusion type none or pfm_data. The joint icon also needs
                // the account to be categorizable. For example, a joint but non-categorizable
                // account shows neither icon.
                when (exclusionAccount != null && (exclusionAccount.exclusionType == TinkAccountExclusionType.none || exclusionAccount.exclusionType == TinkAccountExclusionType.pfm_data)) {
                    true -> {
                        val tinkAccount = account.tinkAccount!!
                        holder.categorizeIcon.isVisible = tinkAccount.isCategorizable
                        holder.jointAccountIcon.isVisible = tinkAccount.isJointAccount && tinkAccount.isCategorizable
                    }

                    else -> {
                        holder.jointAccountIcon.isVisible = false
                        holder.categorizeIcon.isVisible = false
                    }

                }


            } else if (holder is ErrorViewHolder) {
                // The !! holds because this row type is only chosen while error is non-null.
                // networkUnavailable gets the network message; every other code gets the unknown
                // one.
                val title = if (error!!.errorCode == MasErrorCode.networkUnavailable) R.string.common_error_network else R.string.common_error_unknown
                holder.title.setText(title)
                holder.subtitle.setText(R.string.common_error_retry)
                // Type 1: tapping the error row reruns updateAccounts.
                holder.itemView.setOnClickListener(
                    DashboardClickListener(
                        this@DashboardSettingsFragment,
                        1
                    )
                )
            }
        }
    }

    /**
     * Added to masAdapter in onResume and removed in onPause.
     */
    inner class AccountsListener : UpcomingTransactionRelay()

    companion object
}
