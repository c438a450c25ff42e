/*
 * Shows a sectioned list of batch items through BuntInterimAdapter and implements BuntListView, so
 * that a subclass-supplied presenter decides what is displayed and the fragment turns user actions
 * back into presenter calls. The presenter follows the fragment lifecycle: it is attached and
 * restored in onCreate, started and stopped in onStart and onStop, asked to refresh in onResume,
 * and detached in onDestroy. A progress dialog registered under the tag "auth_progress_dialog" is
 * shared by hideRetry, showLoading, showSuccess, dismissDialog and showBunt. The authInProgress
 * flag coordinates that dialog with the inline progress bar and with refreshing. After each
 * selection change, updateSummaryState recomputes the summary row's all-selected flag.
 */
package se.sollenia.accounts.payments.details.old.common

import events.AlertMessage
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import bunt.Bunt
import databinding.FragmentPaymentsBinding
import decoration.MarginItemDecoration
import app.dialog.MessageDialogFragment
import extensions.withArguments
import app.dialogs.FileContentFragment
import filecontent.MasFileContentFragment
import filecontent.MasIsoFileContentFragment
import einvoice.EInvoiceData
import java.math.BigDecimal
import app.ui.widgets.BuntItemListener
import ui.dialog.DemoDialogFragment
import se.sollenia.accounts.payments.details.old.common.BuntInterimAdapter.Item as BuntInterimSectionItem
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.accounts.payments.details.old.receipt.PrivateReceiptActivity
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.payment.edit.EditPaymentActivity
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileContent
import se.sollenia.model.mas.adapter.task.MasIsoFileContent
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.Formats
import ui.showError
import app.util.ErrorDialogs.showMessageDialogWithDefaults as showMessageDialog
import viewbinding.viewBinding
import app.lorvevia.list.BuntListItemViewHolder

abstract class AbsBuntItemListFragment : BaseFragment(R.layout.fragment_payments), BuntListView {

    /**
     * Backs binding; binding is open so a subclass can supply its own, while this delegate stays
     * the default.
     */
    private val bindingDelegate = viewBinding(FragmentPaymentsBinding::bind)
    protected open val binding: FragmentPaymentsBinding by bindingDelegate
    private lateinit var sectionsAdapter: BuntInterimAdapter
    /**
     * Set in onCreate and consumed by the first onResume that runs with authInProgress false, so
     * only that resume passes true to presenter.setRefreshing; if authInProgress is set at that
     * resume, the true value waits for a later one.
     */
    private var restorePending = false

    /**
     * Set by hideRetry when the progress dialog flow begins, and cleared by showLoading and after
     * the receipt activity starts in showBunt; while set, hideRetry returns early, showSuccess
     * keeps the dialog, and onResume skips refreshing.
     */
    private var authInProgress = false
    /**
     * Read only once, when onViewCreated constructs the adapter, so changing it afterwards does
     * not affect an adapter that already exists.
     */
    var sectionsExpanded = true
    /**
     * Consulted by showItems and showContent to decide whether the send button becomes visible or
     * gone.
     */
    var sendButtonVisible = true

    abstract val presenter: BuntListPresenter<BuntListView>

    /**
     * Default wiring sends a click on the send button to presenter.signBunt(); subclasses may
     * override it, and it runs before the adapter is built in onViewCreated.
     */
    open fun setupSendButton() {
        binding.sendBunt.setOnClickListener { presenter.signBunt() }
    }

    /**
     * Chooses the receipt screen by batch subtype: IkpBunt opens the private receipt and IkfBunt
     * opens the SME receipt.
     */
    override fun showBunt(bunt: Bunt) {
        val intent = when (bunt) {
            is IkpBunt -> PrivateReceiptActivity.IntentFactory.createIntent(activity, bunt)
            is IkfBunt -> SmeReceiptActivity.IntentFactory.createIntent(activity, bunt)
            else -> null
        }
        val optionsBundle = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.fade_in_short,
            R.anim.delay_short
        )
        // Wrapped in a Runnable so that the same start can either be deferred until the dialog is
        // dismissed or run immediately, and authInProgress is cleared only once the activity has
        // been started.
        val startActivityRunnable = Runnable {
            requireActivity().startActivity(intent, optionsBundle.toBundle())
            authInProgress = false
        }

        // Start the receipt once the progress dialog is gone, or right away when there is none
        ((activity as AppCompatActivity).supportFragmentManager
            .findFragmentByTag("auth_progress_dialog") as? DemoDialogFragment)
            ?.dismissProgressThen(startActivityRunnable)
            ?: startActivityRunnable.run()
    }

    override fun showSignError(e: Throwable) {
        showError(this, e)
    }

    override fun showTransferError(e: Throwable?) {
        showError(this, e)
    }

    override fun showBuntError(e: Throwable) {
        showError(this, e)
    }

    override fun showAccountError(e: Throwable) {
        showError(this, e)
    }

    /**
     * Shows the missing-permission title and description in the empty state, with its floating
     * button hidden.
     */
    override fun reloadData() {
        with(binding) {
            emptyState.setTitle(getString(R.string.bunt_missing_permission_title))
            emptyState.setDescription(getString(R.string.bunt_missing_permission_description))
            emptyState.hideFab()
            emptyState.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the send button, shows the empty state and asks BaseApplication to refresh the session
     * through the current context.
     */
    override fun showNoInternet() {
        binding.sendBunt.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
        BaseApplication.refreshMasSession(requireContext())
        binding.emptyState.hideFab()
    }

    override fun showMessage(title: String?, body: String?) = Unit

    override fun showRetry() {
        MessageDialogFragment.newInstance(
            "",
            getString(R.string.bunt_error_dialog_preliminary_invoices_body),
            null
        ).showForActivity(activity, null)
    }

    /**
     * Guarded by authInProgress, so a repeated call is ignored until showLoading or showBunt
     * clears the flag; the flag is set before the isAdded check.
     */
    override fun hideRetry() {
        if (authInProgress) return

        authInProgress = true

        if (!isAdded) return
        val errorMessage =
            getString(R.string.authentication_progress_dialog_status_verifying_task)
        val activity = activity as AppCompatActivity
        val fragment =
            activity.supportFragmentManager.findFragmentByTag("auth_progress_dialog") as? DemoDialogFragment
        // An existing dialog under the shared tag is reused when isVisible holds. Otherwise a new one
        // is shown, and cancelling it routes to presenter.cancelSigning().
        fragment?.takeIf { it.isVisible }
            ?: DemoDialogFragment.showProgress(
                errorMessage,
                true,
                { presenter.cancelSigning() },
                activity.supportFragmentManager,
                "auth_progress_dialog"
            )
        // Hides the inline progress bar because the dialog now shows progress instead.
        binding.progressBar.hide()
    }

    /**
     * Makes the send button visible only when sendButtonVisible allows it, then hands the sections
     * to the adapter's list diffing.
     */
    override fun showItems(tasks: List<BuntInterimSectionItem>) {
        if (sendButtonVisible && binding.sendBunt.visibility != View.VISIBLE) binding.sendBunt.visibility =
            View.VISIBLE
        sectionsAdapter.submitList(tasks)
    }

    /**
     * Chooses the send button texts: a count of 0 gives the plain sign label; a count of 3 with a
     * total gives the label formatted with 3 plus the total in currency format as the second text;
     * a count of 3 without a total gives the count label alone.
     */
    override fun showAmount(count: Int, total: BigDecimal?) {
        when {
            count == 0 -> binding.sendBunt.setTexts(
                getString(R.string.bunt_sign_button),
                null
            )
            total != null -> {
                val formattedSum = Formats.getInstance().currencyFormatting(total)
                binding.sendBunt.setTexts(
                    getString(R.string.bunt_sign_button_w_sum, count),
                    formattedSum
                )
            }
            else -> binding.sendBunt.setTexts(
                getString(R.string.bunt_sign_button_w_count, count),
                null
            )
        }
    }

    /**
     * Clears authInProgress and dismisses the shared progress dialog, if one is found, through the
     * activity's fragment manager.
     */
    override fun showLoading() {
        authInProgress = false
        val activity = activity as AppCompatActivity
        val fragment =
            activity.supportFragmentManager.findFragmentByTag("auth_progress_dialog") as? DemoDialogFragment
        fragment?.dismissProgress(activity)
    }

    /**
     * Always hides the inline bar, but dismisses the dialog only when no authentication is in
     * progress, so a running signing dialog stays open.
     */
    override fun showSuccess() {
        binding.progressBar.hide()
        if (!authInProgress) {
            val activity = activity as AppCompatActivity
            val fragment =
                activity.supportFragmentManager.findFragmentByTag("auth_progress_dialog") as? DemoDialogFragment
            fragment?.dismissProgress(activity)
        }
    }

    /**
     * Looks the dialog up through parentFragmentManager, whereas the other methods use the
     * activity's supportFragmentManager.
     */
    override fun dismissDialog() {
        // progressBar.show() runs unless the tagged dialog exists and reports isVisible as true. A missing
        // dialog counts as not true.
        if (parentFragmentManager.findFragmentByTag("auth_progress_dialog")
                ?.isVisible != true
        ) binding.progressBar.show()
    }

    /**
     * Sets the send button's visibility from sendButtonVisible and hides the empty state.
     */
    override fun showContent() {
        if (sendButtonVisible)
            binding.sendBunt.visibility = View.VISIBLE
        else
            binding.sendBunt.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
    }

    override fun showEmptyView() = Unit

    /**
     * The presenter is attached before restoreState so that restoring can already reach this view;
     * restorePending then marks the first resume for a refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.run {
            attach(this@AbsBuntItemListFragment)
            restoreState(savedInstanceState)
        }
        restorePending = true
    }

    /**
     * Overrides must call super, because this builds sectionsAdapter; showItems and
     * updateSummaryState read that lateinit field and fail if it was never assigned.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSendButton()
        sectionsAdapter = BuntInterimAdapter(
            object : BuntItemListener {
                // Returns true only when a confirmation dialog was shown. Only Task and File data
                // types qualify, MasFileContent payloads are refused at once, and EInvoiceData
                // keeps the default delete title.
                override fun onDeleteRequested(holder: BuntListItemViewHolder): Boolean {
                    val fragment = this@AbsBuntItemListFragment
                    when (holder.item.dataType) {
                        BuntListItem.DataType.Task, BuntListItem.DataType.File -> {
                            var title = getString(R.string.bunt_delete_task)
                            val taskObject = holder.item.payload
                            when {
                                taskObject is SebBuntTask -> title =
                                    getString(R.string.bunt_delete_task_dialog_title)
                                taskObject is MasFile -> title =
                                    getString(R.string.bunt_delete_file_dialog_title)
                                taskObject is MasFileContent -> return false
                            }
                            // The confirmation dialog is shown for payment task, file and EInvoiceData payloads.
                            // Every other payload falls through and returns false.
                            if (taskObject is SebBuntTask || taskObject is MasFile || taskObject is EInvoiceData) {
                                // Item 0 is the delete title and item 1 is cancel; only choosing
                                // index 0 reaches presenter.deleteItem.
                                AlertDialog.Builder(fragment.requireContext())
                                    .setItems(
                                        arrayOf(
                                            title,
                                            fragment.getString(R.string.common_action_cancel)
                                        )
                                    ) { _, which ->
                                        if (which == 0) fragment.presenter.deleteItem(taskObject)
                                    }
                                    .show()
                                return true
                            }
                        }
                        else -> Unit
                    }
                    return false
                }

                // Clears the items through the presenter, then recomputes the summary row's
                // selection state.
                override fun onClearItems() {
                    presenter.clearItems()
                    updateSummaryState(fragment = this@AbsBuntItemListFragment)
                }

                override fun onSummarySelectAllItemsClick() {
                    presenter.selectAllItems()
                    updateSummaryState(fragment = this@AbsBuntItemListFragment)
                }

                // Acts only on rows whose view type is Task and dispatches by payload type.
                // SebBuntTask opens the payment editor with the payload under "bunt_task", and the
                // three file kinds open a message dialog holding their content fragment. Any other
                // payload is ignored.
                override fun onItemClick(holder: BuntListItemViewHolder) {
                    val fragment = this@AbsBuntItemListFragment
                    if (holder.item.viewType == BuntListItem.ViewType.Task) {
                        val buntItem = holder.item
                        val taskObject = buntItem.payload
                        when {
                            taskObject is SebBuntTask -> {
                                val intent =
                                    Intent(fragment.context, EditPaymentActivity::class.java)
                                val bundle = Bundle()
                                bundle.putParcelable("bunt_task", buntItem.payload as Parcelable)
                                intent.putExtras(bundle)
                                fragment.startActivity(intent)
                            }
                            taskObject is MasFile -> {
                                val file = buntItem.payload as MasFile
                                showMessageDialog(
                                    fragment.activity,
                                    FileContentFragment().apply { withArguments("file" to file) },
                                    file.title,
                                    false
                                )
                            }
                            taskObject is MasFileContent -> {
                                val content = buntItem.payload as MasFileContent
                                showMessageDialog(
                                    fragment.activity,
                                    MasFileContentFragment().apply { withArguments("fileContent" to content) },
                                    content.masFileTypeInfo
                                        .name
                                )
                            }
                            taskObject is MasIsoFileContent -> {
                                val content = buntItem.payload as MasIsoFileContent
                                showMessageDialog(
                                    fragment.activity,
                                    MasIsoFileContentFragment().apply { withArguments("fileContent" to content) },
                                    content.title
                                )
                            }
                        }
                    }
                }

                // A check goes to onItemSelected and an uncheck goes to toggleItemSelected; either
                // way, the summary row is recomputed afterwards.
                override fun onItemCheckedChange(item: BuntListItem.Selectable, checked: Boolean) {
                    val fragment = this@AbsBuntItemListFragment
                    if (checked) {
                        fragment.presenter.onItemSelected(item)
                    } else {
                        fragment.presenter.toggleItemSelected(item)
                    }
                    updateSummaryState(fragment)
                }
            },
            sectionsExpanded
        )

        // Sets up a vertical list with a margin decoration; a null itemAnimator turns off change
        // animations, so rows redrawn by notifyItemChanged do not animate.
        binding.run {
            taskList.layoutManager = LinearLayoutManager(requireContext())
            val margin = resources.getDimensionPixelSize(R.dimen.margin)
            val space = MarginItemDecoration(margin)
            taskList.addItemDecoration(space)
            taskList.itemAnimator = null
            taskList.adapter = sectionsAdapter
            sendBunt.isEnabled = true
        }
    }

    /**
     * Starts the signing login only while the fragment is added and its activity is a
     * LockableActivity; otherwise the event is dropped.
     */
    override fun onSessionEvent(alert: AlertMessage?) {
        if (isAdded) {
            (activity as? LockableActivity)?.let { activity ->
                kotlinx.coroutines.internal.AppHelpers.startSigningLogin(activity, alert, false)
            }
        }
    }

    /**
     * Pairs with presenter.stop() in onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    /**
     * Skipped while authInProgress is set, so the refresh and the clearing of restorePending wait
     * for a resume that comes after the authentication flow.
     */
    override fun onResume() {
        super.onResume()
        if (!authInProgress) {
            presenter.setRefreshing(restorePending)
            restorePending = false
        }
    }

    /**
     * Pairs with presenter.attach in onCreate, so the presenter holds this view from creation to
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    companion object {
        // Marks the summary row as "all selected" when every selectable item in every section is selected
        private fun updateSummaryState(fragment: AbsBuntItemListFragment) {
            // Requires the adapter's first entry to be a SummarySection; an empty list or a
            // different first entry makes this line throw.
            val summaryItem = fragment.sectionsAdapter
                .currentList[0] as BuntInterimSectionItem.SummarySection

            var allItemsSelected = true
            // A TaskSection counts as all selected only when its selected Selectable items equal
            // its total item count, so with 3 items of which 2 are selectable and both selected, 2
            // != 3 gives false; summary sections always count as true.
            for (index in 0 until fragment.sectionsAdapter.itemCount) {
                allItemsSelected = allItemsSelected &&
                    when (val section = fragment.sectionsAdapter.currentList[index]) {
                        is BuntInterimSectionItem.TaskSection -> {
                            section.items
                                .filterIsInstance<BuntListItem.Selectable>()
                                .count { it.isSelected } == section.items.size
                        }
                        is BuntInterimSectionItem.SummarySection,
                        is BuntInterimSectionItem.IsoFileSummarySection -> true
                    }
            }

            // Writes the flag and redraws row 0 only when the value actually changes, which avoids
            // needless rebinds of the summary row.
            summaryItem.summary.apply {
                if (isAllSelected != allItemsSelected) {
                    isAllSelected = allItemsSelected
                    fragment.sectionsAdapter.notifyItemChanged(0)
                }
            }
        }
    }
}
