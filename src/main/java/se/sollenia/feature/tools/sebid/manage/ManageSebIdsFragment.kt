/*
 * Shows one youth's registered SEB ids and lets the user order a new one through BankID. onCreate
 * reads the youth from the arguments, injects the presenter and preferences through a Dagger
 * component given the youth's psn, and then chains the presenter to the lifecycle and saved state
 * registry. The presenter reports back through the SebIdManageView methods: showYouth replaces the
 * list, showOrderStatus drives the progress dialog and the navigation, and onError shows a dialog.
 * sebIdList and sebIdCount are shared state: updateView rebuilds the rows from the list and sets
 * the count that orderSebId compares with the limit.
 */
package se.sollenia.feature.tools.sebid.manage

import dialogs.AlertDialogBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.extensions.BankIdLauncher
import app.featureComponent
import navigation.WebViewCallbacks
import com.melsanor.apputils.common.ui.setPaddingEnd
import com.melsanor.apputils.common.ui.setPaddingStart
import app.ui.binding.DaggerManageSebIdsComponent
import app.dialog.MessageDialogFragment
import app.util.Formats
import javax.inject.Inject
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.SebIdErrorTracker
import se.sollenia.common.ui.extensions.hideKeyboard
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.removeQrLayout
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.databinding.FragmentManageSebIdsBinding
import se.sollenia.feature.tools.databinding.LayoutSebIdItemBinding
import se.sollenia.feature.tools.sebid.BaseSebIdFragment
import se.sollenia.feature.tools.sebid.OrderSebIdStatus
import se.sollenia.feature.tools.sebid.SebIdManageView
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds
import se.sollenia.ungdom.R
import util.buildChain
import util.capitalizeFully
import viewbinding.viewBinding

class ManageSebIdsFragment : BaseSebIdFragment(R.layout.fragment_manage_seb_ids), SebIdManageView, WebViewCallbacks {

    /**
     * Stays null when the arguments hold no youth, and then updateView leaves the screen unfilled.
     */
    private var youthWithIds: YouthWithSebIds? = null
    @Inject
    lateinit var presenter: ManageSebIdsPresenter
    @Inject
    lateinit var preferences: SebPreferences
    private var sebIdList: List<SebId> = emptyList()
    /**
     * Set only in updateView, so the limit check in orderSebId uses the count from the last
     * render.
     */
    private var sebIdCount = 0

    private val binding by viewBinding(FragmentManageSebIdsBinding::bind)

    override fun onPause() {
        super.onPause()
        // Polling pauses with the screen, and onResume restarts it when the presenter still
        // reports isPolling.
        presenter.stopPolling()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing parcelable leaves youthWithIds null and sebIdList empty.
            val youth = it.getParcelable<YouthWithSebIds>(ARG_YOUTH_WITH_IDS) ?: return@let
            youthWithIds = youth
            sebIdList = youth.sebIds
        }
        // Injects presenter and preferences
        DaggerManageSebIdsComponent.factory()
                .create(BaseApplication.getComponentFrom(requireContext()), featureComponent(this).sebIdDependencies(), youthWithIds?.psn)
                .inject(this)
        // Must follow the injection above, because presenter is a lateinit that is unset until
        // inject runs.
        presenter.buildChain(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun showYouth(youthWithSebIds: YouthWithSebIds) {
        sebIdList = youthWithSebIds.sebIds
        // Re-renders from the new list, so the count used for the order limit follows the server's
        // data.
        updateView()

        // Ends the spinner that a pull-to-refresh started through refreshIds.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onBackPressed(): Boolean {
        getNavigator().onCancel()
        // Returning true tells the caller the back press was handled here.
        return true
    }

    override fun showLoading() {
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("seb-id-overview", null)
        if (presenter.isPolling) {
            presenter.pollOrderStatus()
        }
    }

    override fun showContent() {
        // Passes false and no callback, unlike showBankIdStatus, which passes true and a callback
        // that stops polling.
        showProgressDialog("", false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).apply {
            // The fragment's own toolbar becomes the activity's action bar before the title is set
            // on it below.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setHomeAsUpIndicator(null)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        getActionBar()?.setTitle(R.string.tools_sebid_title)

        // Draws the ids read from the arguments before the presenter reports anything.
        updateView()

        binding.sebIdCreateBtn.setOnClickListener {
            orderSebId()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshIds()
        }
    }

    override fun showNoOrders() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun showRetry() {
        // Request code 1000 lets onActivityResult recognise the return from the BankID app.
        BankIdLauncher.launchBankId(REQUEST_CODE_LAUNCH_BANKID_APP, this, null)
    }

    override fun showOrderStatus(status: OrderSebIdStatus) {
        // A final status stops polling before the UI reacts, so no further status updates follow a
        // result dialog or navigation; the BankID status it showed goes.
        if (status.isFinalState) {
            presenter.stopPolling()
            hideProgressDialog()
        }

        // Started, OutstandingTransaction and UserSign only change the progress message.
        // UserCancelled removes the QR layout without a dialog, Cancelled also shows a message,
        // Completed navigates on, and any other status is ignored.
        when (status) {
            is OrderSebIdStatus.Started -> showBankIdStatus(R.string.tools_sebid_start_bankid)
            is OrderSebIdStatus.OutstandingTransaction -> showBankIdStatus(R.string.tools_sebid_open_bankid)
            is OrderSebIdStatus.UserSign -> showBankIdStatus(R.string.tools_sebid_sign_in_bankid)
            is OrderSebIdStatus.UserCancelled -> removeQrLayout()
            is OrderSebIdStatus.Cancelled -> {
                removeQrLayout()
                MessageDialogFragment.newInstanceWithPositiveButton(
                        getString(R.string.tools_sebid_signing_cancelled_title),
                        getString(R.string.tools_sebid_signing_cancelled_msg),
                        getString(R.string.common_action_ok),
                        null).showForActivity(activity, "order_sebid_cancelled")
            }
            is OrderSebIdStatus.Completed -> {
                removeQrLayout()
                AnalyticsTrackers.trackEvent("SEBID_ORDER_SUCCESS", "seb-id", emptyMap())
                // Falls back to "-" as the name when no youth was passed in.
                getNavigator().onResult(youthWithIds?.name ?: "-", status.activationCode)
            }
            else -> Unit
        }
    }

    /**
     * For example, two ids give the count text "2/3" and two rows, and a count of 2 still lets the
     * user order.
     */
    fun updateView() {
        // Without a youth nothing is drawn and sebIdCount keeps its old value.
        youthWithIds?.let {
            sebIdCount = sebIdList.size

            binding.sebIdChildNameText.text = it.name.capitalizeFully()
            binding.sebIdChildIdText.text = Formats.getInstance().formatPsn(it.psn)
            // MAX_SEBIDS is put into the format string itself, so the pattern reads "%d/3".
            binding.sebIdRegisteredCountText.text = String.format("%d/${MAX_SEBIDS}", sebIdCount)

            // Clearing the container first stops repeated calls from adding the rows twice.
            binding.sebIdRegisteredContainer.removeAllViews()

            // An empty list shows a single padded text line in place of rows.
            if (sebIdList.isEmpty()) {
                val tv = TextView(context)
                tv.text = getString(R.string.tools_sebid_manage_ids_empty)
                tv.setTextAppearance(R.style.TextAppearance_Subheader1_Secondary)
                tv.setPaddingStart(tv.resources.getDimensionPixelOffset(R.dimen.margin))
                tv.setPaddingEnd(tv.resources.getDimensionPixelOffset(R.dimen.margin))
                binding.sebIdRegisteredContainer.addView(tv)
            } else {
                sebIdList.forEach { sebId ->
                    val itemBinding = LayoutSebIdItemBinding.inflate(LayoutInflater.from(requireContext()))
                    // An expiry date that fails to parse or format is shown as "-" and does not
                    // break the list.
                    val formattedValidToDate = try {
                        val validToDate = Formats.parseDate(sebId.expiryDate)
                        Formats.formatDayMonthYear(validToDate)
                    } catch (e: Exception) {
                        "-"
                    }
                    itemBinding.sebIdItemNameText.text = sebId.formattedId.value
                    itemBinding.sebIdItemValidToDateText.text = getString(R.string.tools_sebid_valid_to, formattedValidToDate)
                    // Each row captures its own sebId, so a tap opens that id's details.
                    itemBinding.root.setOnClickListener { onSebIdClicked(sebId) }
                    binding.sebIdRegisteredContainer.addView(itemBinding.root)
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        // The error is tracked before any UI change, and any shown QR layout is removed.
        SebIdErrorTracker.trackError("SEBID_ORDER_ERROR", error)
        removeQrLayout()
        val dialog = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                .setTitle(getString(R.string.error_technical_error_title))
                .setMessage(getString(R.string.error_technical_error_message))
                .setPositiveButton(getString(R.string.common_action_ok), null)
                .create()
        // The dialog was only just created, so this check does not stop it from showing.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun showBankIdStatus(@StringRes resourceId: Int) {
        // The callback stops polling when the dialog's cancel path runs.
        showProgressDialog(getString(resourceId), true) {
            presenter.stopPolling()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the return from the BankID launch shows the authenticate-in-app message. Every
        // result still goes on to super.
        if (requestCode == REQUEST_CODE_LAUNCH_BANKID_APP) {
            showProgressDialog(getString(R.string.authentication_bankid_status_authenticate_in_app), true) {
                presenter.stopPolling()
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    internal fun refreshIds() {
        // The answer arrives later through showYouth, which stops the refresh spinner.
        presenter.refreshIds()
    }

    private fun onSebIdClicked(sebId: SebId) {
        getNavigator().onShowSebIdDetail(sebId)
    }

    // The click dispatcher's names for a selected id: this screen, which opens its details as a row click does.
    val viewModel: ManageSebIdsFragment get() = this
    fun onSebIdSelected(sebId: SebId) = onSebIdClicked(sebId)

    /** The create button's order (SwitchClickListener 19). */
    fun handleClick() = orderSebId()

    /**
     * The checks run in order. A last login that was not mbid gets the wrong-login dialog first,
     * then a count equal to MAX_SEBIDS (for example 3 of 3) gets the limit dialog. Only when both
     * checks pass does the presenter order an activation code.
     */
    private fun orderSebId() {
        if (preferences.lastLoginType != SebPreferences.LoginType.mbid) {
            AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                    .setMessage(R.string.tools_sebid_wrong_login_type_dialog_msg)
                    .setPositiveButton(R.string.common_action_ok, null)
                    .show()
        } else if (sebIdCount == MAX_SEBIDS) {
            AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                    .setTitle(R.string.tools_sebid_generic_error_title)
                    .setMessage(R.string.tools_sebid_max_ids_dialog_msg)
                    .setPositiveButton(R.string.common_action_ok, null)
                    .show()
        } else {
            presenter.orderActivationCode()
        }
    }

    companion object {

        /**
         * The key under which onCreate looks for the parcelable YouthWithSebIds.
         */
        private const val ARG_YOUTH_WITH_IDS = "ARG_YOUTH_WITH_IDS"

        private const val REQUEST_CODE_LAUNCH_BANKID_APP = 1000

        // Maximum number of SEB ids that can be registered
        private const val MAX_SEBIDS = 3
    }

}
