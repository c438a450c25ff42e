/*
 * Shows and edits the user's expenses-dashboard cut-off setting: whether the monthly period is
 * adjusted, and on which day it starts. onCreate sends a logged-out user to the login sheet.
 * Otherwise it sets the allowed day range and streams the profile into userProfile, and
 * updateViews redraws the radio buttons, the localized day label or an error state from it. Taps
 * go through runIfAuthorized, change a local copy of the profile and hand it to putUserProfile,
 * whose server reply replaces that copy. The number picker reports back through onValueSelected
 * and onCancel, and an inner adapter renders account, empty and error rows.
 */
package se.sollenia.feature.tools.settings.expensesdashboard.p27

import accounts.accountName
import alerts.dismissDialogs
import alerts.showErrorDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dialog.NumberPickerDialogFragment
import extensions.baseApplication
import app.extensions.getSebPreferences
import localization.LocaleManager
import galnera.SettingsComponent
import app.util.BaseFragment
import app.util.Formats
import util.PrivatePaymentsModel
import viewbinding.viewBinding
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import views.inflate
import se.sollenia.common.util.CircleImageTransform
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.databinding.DashboardSettingsFragmentBinding
import se.sollenia.lib.domain.accounts.GetAccountGroups
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.lib.domain.tink.PutTinkUserProfileUseCase
import se.sollenia.lib.domain.tink.UserProfileSource
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import component.TinkComponentHolder
import se.sollenia.ungdom.R
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Implements NumberPickerListener so that the fragment itself can be set as the picker's listener
 * when the cut-off day dialog opens.
 */
class P27DashboardSettingsFragment: BaseFragment(R.layout.dashboard_settings_fragment), NumberPickerDialogFragment.NumberPickerListener {

    private val binding by viewBinding(DashboardSettingsFragmentBinding::bind)

    /**
     * Null until the first successful load; updateViews draws the loaded state only when it is
     * set, and every edit replaces it with a modified copy.
     */
    private var userProfile: TinkUserProfile? = null
    /**
     * Read by the adapter: while set, getItemViewType returns the error row type.
     */
    private var loadError: Exception? = null
    /**
     * Set when a profile load fails; with userProfile still null, it makes updateViews show the
     * error state instead of leaving the screen unchanged.
     */
    private var masError: MasError? = null

    private lateinit var getAccountGroups: GetAccountGroups
    private lateinit var putUserProfile: PutTinkUserProfileUseCase
    private lateinit var getUserProfile: UserProfileSource

    /**
     * The picker's range defaults to 15..28 and is widened to 1..31 in onCreate when the
     * preference allows all dates.
     */
    private var minCutOffDay = 15
    private var maxCutOffDay = 28

    /**
     * An inner adapter, so it reads accounts and loadError straight from this fragment.
     */
    private val accountsAdapter: DashboardAccountsAdapter = DashboardAccountsAdapter()

    private val accounts = ArrayList<TinkifiedAccount>()

    /**
     * Kept so that each onStart cancels the previous collection before starting a new one, leaving
     * at most one running.
     */
    private var accountsJob: Job? = null

    private val sebPreferences by lazy { getSebPreferences() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the settings component from the application's component graph. The cast below
        // throws if the application is not a TinkComponentHolder.
        val coreComponent = BaseApplication.coreComponent(requireContext())
        val dataComponent = BaseApplication.dataComponent(requireContext())
        val tinkComponent = BaseApplication.tinkComponent(requireContext())
        val application = requireActivity().application
        val notificationsComponent = (application as TinkComponentHolder).component()

        val settingsComponent = SettingsComponent(coreComponent, notificationsComponent, tinkComponent, dataComponent)

        getAccountGroups = settingsComponent.coreComponent.getAccountGroups()
        putUserProfile = settingsComponent.tinkComponent.putTinkUserProfileUseCase()
        getUserProfile = settingsComponent.tinkComponent.userProfileSource()

        // A logged-out user must not see this screen. The fragment removes itself and opens the
        // login sheet, passing ViewDashboardSettings as the waiting action in the result intent.
        if (!baseApplication.isLoggedIn) {
            // Open the login sheet with this screen as the waiting action
            val resultIntent = Intent().putExtra(
                "waiting_action",
                Bundle().apply {
                    // The action is nested in a Bundle that is stored under the same
                    // "waiting_action" key the intent uses.
                    putParcelable("waiting_action", ToolsAction.SettingsAction.ViewDashboardSettings)
                }
            )
            requireActivity().dismissDialogs()
            close()
            LoginSheetHelper.show(requireActivity(), resultIntent)
            // Returning here skips the range setup and the profile loading, since the fragment has
            // already been popped.
            return
        }

        // With all dates allowed, the picker offers every day of the month.
        if (sebPreferences.isAllowAllCutOffDates) {
            minCutOffDay = 1
            maxCutOffDay = 31
        }

        lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it on restart.
            // updateViews runs on every emission, including results that are neither Success nor
            // Error. A failed load records a new MasError rather than the one from the result.
            getUserProfile.repository.getUserProfile(false).flowWithLifecycle(lifecycle).collect { result ->
                if (result is Result.Success) {
                    userProfile = result.data
                }
                if (result is Result.Error) {
                    masError = MasError()
                }
                updateViews()
            }
        }

    }

    override fun onStart() {
        super.onStart()

        // Cancelling first stops two collections from running after repeated start/stop cycles.
        accountsJob?.cancel()
        accountsJob = lifecycleScope.launchWhenStarted {
            getAccountGroups.getAccountSummaries(false).collect {

            }
        }

        // Reported on each start, so returning to the screen counts as a new view.
        AnalyticsTracker.trackScreen("cutoff-settings", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Draws whatever profile state is already known, because the load started in onCreate may
        // have finished before the view existed.
        updateViews()

        binding.accountsList.setLayoutManager(LinearLayoutManager(context))
        binding.accountsList.adapter = accountsAdapter
        binding.accountsList.isNestedScrollingEnabled = false
        // When accounts are present at this point, the header is hidden and the divider is shown.
        if (accounts.isNotEmpty()) {
            binding.accountsHeader.visibility = GONE
            binding.divider.visibility = VISIBLE
        }

        val toolbar = binding.accountsAndCardsCutoffToolbar
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        activity.supportActionBar?.let {
            it.title = activity.getString(R.string.settings_tink_title)
        }

        // All three buttons change the profile only through runIfAuthorized, so a user who still
        // needs authorization starts that step instead.
        binding.adjustedButton.setOnClickListener{
            runIfAuthorized {
                updateCutOffMode(true)
            }
        }
        binding.notAdjustedButton.setOnClickListener {
            runIfAuthorized {
                updateCutOffMode(false)
            }
        }
        binding.cutOffDateButton.setOnClickListener {
            runIfAuthorized {
                // The picker opens only in adjusted mode. It needs userProfile and its cutOffDay
                // to be non-null, otherwise the !! operators throw.
                if (binding.adjustedRadioButton.isChecked) {
                    // When the current cut-off day is outside the range of days for the number picker
                    // 25 is preselected instead.
                    val currentCutOffDay = if (isValidCutOffDay(userProfile!!.cutOffDay!!)) {
                        userProfile!!.cutOffDay!!
                    } else {
                        // Example: with the default 15..28 range a stored day of 30 is out of
                        // range, so the picker starts at 25.
                        25
                    }
                    val numberPickerDialog = NumberPickerDialogFragment.newInstance(
                        minCutOffDay,
                        maxCutOffDay,
                        currentCutOffDay,
                        "${getString(R.string.settings_tink_select_cut_off_date_title)}",
                    )

                    numberPickerDialog.listener = this
                    parentFragmentManager.commit {
                        // Container id 0 adds the dialog fragment without placing it in any view;
                        // the "dialog" tag identifies it in the parent manager.
                        add(0, numberPickerDialog, "dialog")
                    }
                    // An out-of-range stored day also gets an explanation dialog on top of the
                    // picker, so the user knows why 25 was preselected.
                    if (!isValidCutOffDay(userProfile!!.cutOffDay!!)) {
                        MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).run {
                            setTitle(R.string.settings_tink_invalid_cut_off_date_dialog_title)
                            setMessage(R.string.settings_tink_invalid_cut_off_date_dialog_body)
                            setPositiveButton(R.string.common_action_ok, null)
                            show()
                        }
                    }
                }

            }
        }
    }

    override fun onValueSelected(pickerValue: Int) {
        // If userProfile is null, the copy stays null and putUserProfile returns without sending
        // anything.
        userProfile = userProfile?.copy(cutOffDay = pickerValue)
        updateViews()
        putUserProfile()
    }

    override fun onCancel() {
        // Cancelling the picker still saves a value when the stored day is out of range. Example:
        // a stored day of 30 with the default range is replaced by 25 and sent to the server.
        if (!isValidCutOffDay(userProfile!!.cutOffDay!!)) {
            userProfile = userProfile?.copy(cutOffDay = 25)
            updateViews()
            putUserProfile()
        }
    }

    private fun putUserProfile() {
        // launchWhenStarted suspends until the fragment is started, and the profile is read only
        // then, so the latest local copy is the one sent.
        lifecycleScope.launchWhenStarted {
            val profile = userProfile ?: return@launchWhenStarted
            val result = putUserProfile.invoke(profile)

            if (result is Result.Success) {
                // The server's copy replaces the local one, so the screen shows what was actually
                // stored.
                userProfile = result.data
                userProfile?.let {
                    // The event label is the cut-off day, except in plain "MONTHLY" mode, where it
                    // is "MONTHLY".
                    TinkAnalytics.trackEvent(
                        "Cutoff date change",
                        "period",
                        if ("MONTHLY" != it.frequency) it.cutOffDay.toString() else "MONTHLY"
                    )
                }
            }

            if (result is Result.Error) {
                // On failure, a generic MasError is shown and the optimistic local copy is kept.
                requireActivity().showErrorDialog(this@P27DashboardSettingsFragment, MasError())
            }

            // Runs for success and failure alike, redrawing from whatever userProfile now holds.
            updateViews()
        }
    }

    // Whether the cut-off day is within the allowed range
    private fun isValidCutOffDay(day: Int): Boolean {
        // Example: day 30 is valid when all dates are allowed and invalid under the default
        // 15..28.
        return if (sebPreferences.isAllowAllCutOffDates)
            true
        else {
            day in minCutOffDay..maxCutOffDay
        }
    }

    private fun updateViews() {
        // Called from coroutines and picker callbacks that may fire while the fragment is not
        // added; the early return skips touching the views then.
        if (!isAdded) {
            return
        }

        if (userProfile != null) { // Tink data loaded

            binding.adjustedButton.visibility = VISIBLE
            binding.notAdjustedButton.visibility = VISIBLE
            binding.userError.visibility = GONE

            // Only the exact string "MONTHLY_ADJUSTED" counts as adjusted; any other frequency
            // selects the not-adjusted option and disables the date button.
            val isAdjusted = "MONTHLY_ADJUSTED" == userProfile!!.frequency
            binding.notAdjustedRadioButton.isChecked = !isAdjusted
            binding.adjustedRadioButton.isChecked = isAdjusted
            binding.cutOffDateButton.isEnabled = isAdjusted

            val cutOffDay = userProfile!!.cutOffDay!!
            var cutOffDayInLocalFormat = cutOffDay.toString()
            // The language comes from the first session locale; languages other than "en" and "sv"
            // show the bare number.
            val lang = LocaleManager.current().sessionStorage[0].locale.getLanguageCode()
            if (lang == "en") {
                // English ordinals: 11, 12 and 13 end in "th", and other days go by their last
                // digit. Example: 21 becomes "21st", 12 becomes "12th" and 23 becomes "23rd".
                cutOffDayInLocalFormat += when (cutOffDayInLocalFormat) {
                    "11" -> "th"
                    "12" -> "th"
                    "13" -> "th"
                    else -> when (cutOffDayInLocalFormat.last()) {
                        '1' -> "st"
                        '2' -> "nd"
                        '3' -> "rd"
                        else -> "th"
                    }
                }
            } else if (lang == "sv") {
                // Swedish ordinals: 11 and 12 take "e"; otherwise a final 1 or 2 takes "a".
                // Example: 1 becomes "1a", 22 becomes "22a" and 25 becomes "25e".
                cutOffDayInLocalFormat += when (cutOffDayInLocalFormat) {
                    "11" -> "e"
                    "12" -> "e"
                    else -> when (cutOffDayInLocalFormat.last()) {
                        '1' -> "a"
                        '2' -> "a"
                        else -> "e"
                    }
                }
            }
            binding.cutOffDateButton.text = cutOffDayInLocalFormat

            binding.settingsCutOffDateEmptyState.visibility = GONE
        } else { // Error state
            // With no profile and no recorded error, for example while loading, nothing is
            // changed.
            if (masError != null) {
                binding.adjustedButton.visibility = GONE
                binding.notAdjustedButton.visibility = GONE
                binding.settingsCutOffDateEmptyState.visibility = VISIBLE
                binding.userError.visibility = VISIBLE

                // A network-unavailable code gets its own message; every other code shows the
                // generic error text.
                val isNetworkError = masError!!.errorCode == MasErrorCode.networkUnavailable
                val errorMessageResId = if (isNetworkError) R.string.common_error_network else R.string.common_error_unknown
                binding.errorText.setText(errorMessageResId)
                binding.userError.setOnClickListener {
                    // Retry loading the user profile
                    lifecycleScope.launch {
                        // The retry reads only the first emission. On failure masError stays set,
                        // so the error state remains and can be tapped again.
                        val result = getUserProfile.repository.getUserProfile(false).first()
                        if (result is Result.Success) {
                            userProfile = result.data
                        }
                        updateViews()
                    }
                }
            }
        }
    }

    /**
     * Ignored while detached or before a profile has loaded, because the new frequency needs an
     * existing profile to copy.
     */
    private fun updateCutOffMode(isAdjusted: Boolean) {
        if (!isAdded) return
        if (userProfile == null) return

        userProfile = userProfile!!.copy(frequency = if (isAdjusted) "MONTHLY_ADJUSTED" else "MONTHLY")

        // The local copy is sent, and updateViews then shows it right away; the server's reply
        // refreshes the screen again when it arrives.
        putUserProfile()

        updateViews()
    }

    /** Leaves the screen: back to the one it was opened over. */
    private fun close() = parentFragmentManager.popBackStack()

    /** The adjusted cut-off choice, as its button picks it (SwitchingClickListener 23). */
    fun onAdjustedClick() = runIfAuthorized { updateCutOffMode(true) }

    internal fun runIfAuthorized(authedAction: () -> Unit) {
        // When authorization is required, the action is not passed on, so it does not run from
        // this call.
        if (PrivatePaymentsModel.requiresAuthorization()) {
            PrivatePaymentsModel.authorize(requireContext())
        } else {
            authedAction()
        }
    }

    inner class DashboardAccountsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val errorViewType = 1
        private val emptyViewType = 2

        override fun getItemCount(): Int {
            // An empty list still reports one item, so that a single placeholder row can be shown.
            return if (accounts.isEmpty()) 1 else accounts.size
        }

        override fun getItemViewType(position: Int): Int {
            // The error type takes priority over the empty type; otherwise type 0 means an account
            // row.
            return if (loadError != null) errorViewType else if (accounts.isEmpty()) emptyViewType else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DashboardAccountViewHolder) {
                val account = accounts[position]

                val name = Formats.getInstance().capWords(account.accountName)
                holder.accountName.text = name

                if (account is TinkifiedAccount.Credit.Card) {
                    // For cards, the debt shown depends on the hidden-balance preference, passed
                    // as the boolean argument.
                    val debtAmount = if (getSebPreferences().isDisplayBalanceHidden()) account.cardDetails.totalDebt(true) else account.cardDetails.totalDebt(false)
                    holder.accountBalance.text = getString(R.string.card_total_debt, String.format("%s %s", Formats.getInstance().formatAmount(debtAmount), "kr"))
                } else {
                    // Loans show the available amount while balances are hidden and the balance
                    // otherwise. Plain accounts show their current balance, and other account
                    // types pass null to formatAmount.
                    val balance = when (account) {
                        is TinkifiedAccount.Credit.Loan -> if (getSebPreferences().isDisplayBalanceHidden()) account.loanDetails.availableAmount else account.loanDetails.balance
                        is TinkifiedAccount.Plain -> account.accountDetails.currentBalance
                        else -> null
                    }
                    holder.accountBalance.text = String.format("%s %s", Formats.getInstance().formatAmount(balance), "kr")
                }


                val accountExtra = BaseApplication.getAccountExtra(BaseApplication.sebAccountId(account))
                val accountImageUrl = accountExtra?.imagePath


                // Without an image path, the default icon is set explicitly so that a recycled row
                // never keeps another account's picture.
                if (!accountImageUrl.isNullOrEmpty()) {
                    Glide.with(this@P27DashboardSettingsFragment)
                        .load(accountImageUrl)
                        .transform(holder.imageTransform)
                        .into(holder.accountImage)
                } else {
                    holder.accountImage.setImageResource(R.drawable.ic_account)
                }


                // A null listener is set when there is no Tink account, which clears any listener
                // left on a recycled row.
                holder.itemView.setOnClickListener(
                    account.tinkAccount?.let {
                        AccountClickAction(
                            this@P27DashboardSettingsFragment,
                            it,
                            account,
                            name
                        )
                    }
                )

                // Icons are only shown for connected Tink accounts.
                val tinkAccount = account.tinkAccount

                // Each branch sets both icons, because recycled rows keep their earlier
                // visibility. The joint icon needs the account to be connected, joint and
                // categorized.
                if (tinkAccount != null && tinkAccount.isConnected) {
                    holder.categorizeIcon.visibility = if (tinkAccount.isCategorized) VISIBLE else GONE
                    if (tinkAccount.isJoint && tinkAccount.isCategorized) {
                        holder.jointAccountIcon.visibility = VISIBLE
                    } else {
                        holder.jointAccountIcon.visibility = GONE
                    }
                } else {
                    holder.categorizeIcon.visibility = GONE
                    holder.jointAccountIcon.visibility = GONE
                }


            } else if (holder is ErrorViewHolder) {
                holder.title.setText(R.string.common_error_unknown)
                holder.subtitle.setText(R.string.common_error_retry)
                holder.itemView.setOnClickListener {
                    // Retry loading the accounts
                    lifecycleScope.launch {
                        // The retry takes one emission of the summaries and does not use the
                        // result.
                        getAccountGroups.getAccountSummaries(false).flowWithLifecycle(lifecycle).first()
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                val view = parent.inflate(R.layout.list_item_dashboard_settings_account)
                return DashboardAccountViewHolder(view)
            }
            if (viewType == errorViewType) {
                val view = parent.inflate(R.layout.list_tink_error)
                return ErrorViewHolder(view)
            }
            if (viewType == emptyViewType) {
                val view = parent.inflate(R.layout.widget_settings_empty_item)
                return EmptyViewHolder(view)

            }

            // Any type that getItemViewType cannot return makes this throw.
            throw RuntimeException("Unexpected view type: $viewType")
        }

    }

    inner class DashboardAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the row's views once per holder rather than on every bind. Each holder has its
         * own circle transform for Glide.
         */
        val accountImage = itemView.findViewById<ImageView>(R.id.image)
        val accountName = itemView.findViewById<TextView>(R.id.account_name)
        val accountBalance = itemView.findViewById<TextView>(R.id.account_balance)
        val jointAccountIcon = itemView.findViewById<ImageView>(R.id.settings_icon_joint_account)
        val categorizeIcon = itemView.findViewById<ImageView>(R.id.settings_icon_categorize)
        val imageTransform = CircleImageTransform()
    }

    /**
     * The empty row only needs its layout, so this holder has no fields.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Unlike the other holders, this is not inner, because it uses nothing from the fragment.
     */
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    }

    companion object

}
