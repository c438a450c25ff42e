/*
 * Shows one account transaction or upcoming event: header fields, a sectioned details list, a
 * category row, an optional similar-transactions row and a menu with delete and screenshot
 * actions. The arguments written by newInstance or factory are read in onAttach to build the
 * injection component that fills presenter and engineeringPreferences. They are read again in
 * onCreate into fields, before the presenter is bound to the lifecycle. The presenter then drives
 * the screen through the P27TransactionDetailsView callbacks, each writing into the view binding.
 * Deleting an upcoming event is first confirmed in a dialog, and loadFutureEvent then hands the
 * stored event to presenter.deleteUpcomingTransaction.
 */
package se.sollenia.accounts.details.account.p27

import dialogs.AlertDialogBuilder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.MessageDialogFragment
import app.di.providers.TransactionDetailsComponent
import app.extensions.LockableDialogShower
import java.math.BigDecimal
import javax.inject.Inject
import ui.dialog.DemoDialogFragment
import logging.TimberLogger
import message.MessageFactory
import encode.CoroutineUtils
import navigation.dismissDialogs
import navigation.showFragment
import mas.presentation.ErrorStringsResult
import screenshot.ScreenshotHelper
import se.sollenia.accounts.details.account.MultiDialogClickHandler
import se.sollenia.accounts.details.account.MultiDialogClickListener
import se.sollenia.accounts.details.account.fragment.adapter.DetailsSectionAdapter
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionDetailsSection
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.P27TransactionDetailsPresenter
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.P27TransactionDetailsView
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.feature.accounts.databinding.FragmentTransactionDetailsP27Binding
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import se.sollenia.tink.categorization.P27TinkCategorization
import se.sollenia.tink.categorization.P27TinkCategorizationFragment
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.ViewUtils
import common.BgcInfo
import viewbinding.ViewBindings

/**
 * Acts both as the view the presenter calls and as the click listener for the similar row and the
 * category container, so one onClick dispatches by view id.
 */
class P27TransactionDetailsFragment : BaseFragment(0), P27TransactionDetailsView,
    View.OnClickListener {

    /**
     * Binds to the view that onCreateView inflates from fragment_transaction_details_p27.
     */
    private val binding by ViewBindings.viewBinding(this, FragmentTransactionDetailsP27Binding::bind)
    /**
     * Null when the screen shows an upcoming event, since factory passes null; the similar row
     * then stays hidden and a category tap does nothing.
     */
    private var transactionId: AccountTransaction.Id? = null

    private val detailsAdapter = DetailsSectionAdapter()

    @Inject
    lateinit var presenter: P27TransactionDetailsPresenter
    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences
    /**
     * Set in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var account: TinkifiedAccount.Id
    private var showSimilar = false
    /**
     * Cleared in hideProgress, so the next showProgress builds a new dialog instead of reusing a
     * dismissed one.
     */
    private var progressDialog: DemoDialogFragment? = null
    /**
     * Read only by onCreateOptionsMenu; setDeleteMenuEnabled changes it and asks for the menu to
     * be rebuilt.
     */
    private var deleteEnabled = false

    private lateinit var screenshotHelper: ScreenshotHelper
    /**
     * Registered in onCreate, because an activity result launcher has to be registered before the
     * fragment is started.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    companion object Factory {

        // The keys "Account", "Transaction" and "showSimilar" are the ones onAttach and onCreate
        // read back; a null transaction is stored as null.
        fun newInstance(
            accountId: TinkifiedAccount.Id,
            transaction: AccountTransaction.Id?,
            showSimilar: Boolean
        ): P27TransactionDetailsFragment {
            // Arguments are set before the fragment is attached, so factory can still add to the
            // same bundle afterwards.
            val fragment = P27TransactionDetailsFragment()
            val args = Bundle()
            args.putParcelable("Account", accountId)
            args.putParcelable("Transaction", transaction)
            args.putBoolean("showSimilar", showSimilar)
            fragment.arguments = args
            return fragment
        }

        /** The details of an upcoming event of the account, kept under the key loadFutureEvent reads. */
        fun factory(accountId: TinkifiedAccount.Id, showSimilar: Boolean, futureEvent: FutureEvents.Event) =
            newInstance(accountId, null, showSimilar).apply { requireArguments().putParcelable("futureEvent", futureEvent) }

        // Runs once deletion is confirmed; in demo mode only the demo dialog is shown
        @JvmStatic
        fun P27TransactionDetailsFragment.loadFutureEvent() {
            if (DemoMode.isEnabled()) {
                DemoMode.showDemoDialog(requireContext())
            } else {
                // From API 33 the type-safe getParcelable overload is used, and before that the
                // older generic one; either yields null when the key is absent.
                val event = if (Build.VERSION.SDK_INT >= 33) {
                    requireArguments().getParcelable("futureEvent", FutureEvents.Event::class.java)
                } else {
                    requireArguments().getParcelable<FutureEvents.Event>("futureEvent")
                }
                // Without a stored event, for example on a screen built by newInstance, nothing is
                // deleted.
                event?.let { presenter.deleteUpcomingTransaction(it) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val sdkVersion = Build.VERSION.SDK_INT
        // Fails with IllegalStateException on attach when "Account" is missing, so the screen
        // cannot be built without an account.
        val account = checkNotNull(
            if (sdkVersion >= 33) {
                requireArguments().getParcelable("Account", TinkifiedAccount.Id::class.java)
            } else {
                requireArguments().getParcelable<TinkifiedAccount.Id>("Account")
            }
        )
        val transaction = if (sdkVersion >= 33) {
            requireArguments().getParcelable("Transaction", AccountTransaction.Id::class.java)
        } else {
            requireArguments().getParcelable<AccountTransaction.Id>("Transaction")
        }
        val event = if (sdkVersion >= 33) {
            requireArguments().getParcelable("futureEvent", FutureEvents.Event::class.java)
        } else {
            requireArguments().getParcelable<FutureEvents.Event>("futureEvent")
        }

        // Built in onAttach so presenter and engineeringPreferences are injected before onCreate
        // binds the presenter.
        val componentBuilder = TransactionDetailsComponent.builder()
        componentBuilder.accountId(account)
        componentBuilder.transactionId(transaction)
        componentBuilder.event(event)
        componentBuilder.appServices(BaseApplication.getComponentFrom(context))
        componentBuilder.domainComponent(BaseApplication.getLocalComponent(context))
        componentBuilder.accountUseCases(BaseApplication.accountUseCases(context))
        // The cast throws ClassCastException if the session component is not a
        // RepositoryComponent.
        componentBuilder.futureEventsComponent(BaseApplication.sessionComponent(context) as app.di.RepositoryComponent)
        componentBuilder.setModule(
            (requireActivity().application as AccountsHostApplication).accountsComponent()
        )
        componentBuilder.build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same keys are read again, here with the generic overload on every API level; a
        // missing account would already have failed in onAttach.
        account = requireArguments().getParcelable<Parcelable>("Account") as TinkifiedAccount.Id
        transactionId = requireArguments().getParcelable("Transaction")
        showSimilar = requireArguments().getBoolean("showSimilar", false)

        // Runs after the user picks a folder from the screenshot menu; the persistable write
        // permission keeps access to that tree, and the screenshot is then written into it.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val baseDocumentTreeUri = it.data?.data ?: Uri.EMPTY
                requireActivity().contentResolver?.takePersistableUriPermission(
                    baseDocumentTreeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                screenshotHelper.takeScreenshot(baseDocumentTreeUri)
            } else {
                // A cancelled or failed pick only logs, and no screenshot is taken.
                TimberLogger.tag("FileUtility")
                TimberLogger.d("Some Error Occurred : ${it.data?.data}")
            }
        }

        // Assigned after the launcher is registered, which is fine because the callback only runs
        // once a result comes back.
        screenshotHelper = ScreenshotHelper(requireActivity())
        setHasOptionsMenu(true)
        // The presenter must already be injected here, which onAttach ensures because it runs
        // before onCreate.
        CoroutineUtils.bindPresenter(
            presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The delete item appears only while deleteEnabled is set; the screenshot item is always
        // added.
        if (deleteEnabled) inflater.inflate(R.menu.menu_delete, menu)
        inflater.inflate(R.menu.menu_screenshot, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete -> {
                // Looks up the confirm dialog by the same tag it is shown under, so repeated taps
                // do not stack a second dialog.
                val dialog =
                    requireActivity().supportFragmentManager.findFragmentByTag("delete_dialog")
                if (dialog == null || !dialog.isAdded) {
                    LockableDialogShower.showDialogWithDismiss(MessageDialogFragment.newInstanceWithPositiveButton(
                        getString(R.string.upcoming_transaction_dialog_delete_title),
                        getString(R.string.upcoming_transaction_dialog_delete_body),
                        getString(R.string.common_action_delete),
                        MultiDialogClickHandler(1, this)
                    ), requireActivity(), "delete_dialog", null)
                }
                // The tap is consumed even when an earlier confirm dialog is still showing.
                true
            }

            R.id.menu_screenshot -> {
                launcher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
                true
            }

            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_transaction_details_p27, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            detailsList.adapter = detailsAdapter
            detailsList.layoutManager = LinearLayoutManager(detailsList.context)
            // Hidden unless both hold; for example, an upcoming event opened with showSimilar true
            // still hides the row because transactionId is null.
            transactionSimilarItemContainer.isGone = !showSimilar || transactionId == null
            transactionSimilarItem.setOnClickListener(this@P27TransactionDetailsFragment)
            categoryContainer.setOnClickListener(this@P27TransactionDetailsFragment)
        }
    }

    override fun showDetailGroups(details: List<P27TransactionDetailsSection>) {
        updateDetailsList(details)
    }

    override fun showTransactionDetailsGroups(
        tagText: String?, details: List<P27TransactionDetailsSection>
    ) {
        // The engineering setting shows the tag even when there is no text for it
        if (engineeringPreferences.alwaysShowTransactionTag || tagText?.isNotEmpty() == true) {
            // With the engineering setting on and a null or empty tag, the label keeps its
            // existing text but is still shown and animated.
            val text = tagText.orEmpty()
            if (text.isNotEmpty()) binding.transactionHeader.transactionTag.text = text
            binding.transactionHeader.transactionTag.isVisible = true
            binding.transactionHeader.transactionTag.startAnimation()
        }
        updateDetailsList(details)
    }

    fun setDeleteMenuEnabled(deleteEnabled: Boolean) {
        this.deleteEnabled = deleteEnabled
        // invalidateOptionsMenu makes onCreateOptionsMenu run again with the new flag; if the
        // activity is gone, the flag is only stored for the next menu build.
        activity?.invalidateOptionsMenu()
    }

    override fun hideProgress() {
        progressDialog?.dismissDialog()
        progressDialog = null
    }

    override fun showProgress() {
        val dialog = progressDialog
        // A new dialog is created only when none exists or the old one is no longer added, so
        // repeated calls while it is showing do nothing.
        if (dialog == null || !dialog.isAdded) {
            progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                getString(R.string.authentication_progress_dialog_status_loading),
                false,
                false
            )
            progressDialog?.showDialog(activity, parentFragmentManager, "progressdialog")
        }
    }

    override fun hideLoading() {
        binding.progressBar.hide()
    }

    fun showResponseDialog(responseStrings: ErrorStringsResult) {
        // Any open dialog is dismissed first, so the message is not shown on top of a progress or
        // confirm dialog.
        dismissDialogs(activity)
        requireActivity().showFragment(
            MessageFactory.newInstance(responseStrings.first, responseStrings.second), null
        )
    }

    override fun onEventRemoved(masRemovedEvent: MasRemovedEvent?) {
        // The removal is tracked whether or not a message came back.
        val payload: MutableMap<String, String> = HashMap()
        payload["context"] = "details"
        AnalyticsTrackers.trackEvent(
            "Transaction Removed", "transaction removed", payload
        )
        val alertMessage = masRemovedEvent?.message
        if (!TextUtils.isEmpty(alertMessage)) {
            // An empty or null title falls back to the common information string; for example,
            // title "" with message "Done" shows that string above "Done".
            val alertTitle = if (TextUtils.isEmpty(masRemovedEvent?.title)) {
                getString(R.string.common_information)
            } else masRemovedEvent?.title
            // Checked first because requireActivity would throw once the fragment is detached; in
            // that case no alert is shown.
            if (activity != null) {
                val builder = AlertDialogBuilder(requireActivity(), R.style.Theme_Dialog_Alert)
                builder.setPositiveButton(
                    R.string.common_action_ok, MultiDialogClickListener(1, this)
                )
                builder.setTitle(alertTitle)
                builder.setMessage(alertMessage)
                builder.create().show()
            }
        } else {
            // With no message there is nothing to confirm, so open dialogs are just dismissed.
            dismissDialogs(activity)
        }
    }

    override fun showTransactionDetails(
        date: String?,
        message: String?,
        amount: BigDecimal,
        transactionType: String,
        verificationNumber: String?,
        bookedDate: String?,
        isP27FutureEvent: Boolean
    ) {
        with(binding.transactionHeader) {
            transactionMessage.text = message
            ViewUtils.setAmountText(transactionAmount, amount)
            transactionDateContent.text = date
            transactionTypeContent.text = transactionType

            transactionBookedDateContent.text = bookedDate
            transactionVerificationNumberContent.text = verificationNumber

            // For an upcoming event the booked date, verification number and type rows are hidden
            // along with their labels, while the texts are still set.
            val isNotP27FutureEvent = !isP27FutureEvent
            transactionBookedDateContent.isVisible = isNotP27FutureEvent
            transactionBookedDateLabel.isVisible = isNotP27FutureEvent
            transactionVerificationNumberContent.isVisible = isNotP27FutureEvent
            transactionVerificationNumberLabel.isVisible = isNotP27FutureEvent
            transactionTypeContent.isVisible = isNotP27FutureEvent
            transactionTypeLabel.isVisible = isNotP27FutureEvent

            // The PDF card is hidden on every call.
            transactionPdfCard.isVisible = false
        }
    }

    override fun showError(error: MasError) {
        ErrorDialogs.showMasError(this, error, null)
    }

    override fun showCategory(
        category: TinkCategory?, date: String?, showCategoryContainer: Boolean
    ) {
        runIfAdded {
            // Example: a null category with date "2" and showCategoryContainer true shows the row,
            // while showCategoryContainer false hides it whatever the data.
            val hasCategoryContainerInfo = (category != null || date != null)
                    && showCategoryContainer
            binding.categoryContainer.isVisible = hasCategoryContainerInfo
            if (hasCategoryContainerInfo) {
                TinkUtils.bindCategory(
                    binding.categoryChooser.icon,
                    binding.categoryChooser.label,
                    category,
                    date
                )
            }
        }
    }

    override fun showTransactionDetailsList(paymentFallbackDetails: List<P27TransactionDetailsSection>) {
        updateDetailsList(paymentFallbackDetails)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.transactionSimilarItem -> {
                // Tapping the row does nothing without a transaction id; the new fragment gets the
                // same "Transaction" and "Account" keys this screen reads.
                transactionId?.let { transaction ->
                    val fragment = P27SimilarTransactionsFragment()
                    val args = Bundle()
                    args.putParcelable("Transaction", transaction)
                    args.putParcelable("Account", account)
                    fragment.arguments = args
                    ErrorDialogs.openFragment(
                        activity,
                        fragment,
                        getString(R.string.similar_transactions_title)
                    )
                }
            }

            R.id.categoryContainer -> {
                // The analytics source is set before the null check, so it is set even when the
                // tap returns early.
                TinkAnalytics.source = "detailed"
                val transactionId = transactionId ?: return
                // The icon's screen position and half its width are passed on; for example, an
                // icon at (40, 600) that is 48 px wide gives 40, 600 and 24.
                val outLocation = IntArray(2)
                binding.categoryChooser.icon.getLocationOnScreen(outLocation)
                val params =
                    P27TinkCategorization.Parameters(
                        transactionId,
                        account,
                        outLocation[0],
                        outLocation[1],
                        binding.categoryChooser.icon.width / 2,
                        true
                    )
                requireActivity().showFragment(P27TinkCategorizationFragment.newInstance(params))
            }
        }
    }

    override fun showUpcomingInfo(info: String?) {
        binding.transactionUpcomingInfo.text = info
        // A null or empty text hides the line.
        binding.transactionUpcomingInfo.isVisible = !info.isNullOrEmpty()
    }

    /** A bankgiro answer carries nothing more to show; its arrival ends the loading. */
    override fun showBgcInfo(bgcInfo: BgcInfo) {
        hideLoading()
    }

    private fun updateDetailsList(details: List<P27TransactionDetailsSection>) {
        // An empty list hides the RecyclerView, but it is still submitted so the adapter drops the
        // previous sections.
        binding.detailsList.isGone = details.isEmpty()
        detailsAdapter.submitList(details)
    }
}
