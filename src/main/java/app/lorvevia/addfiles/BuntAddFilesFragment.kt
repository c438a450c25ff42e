/*
 * Lets the user pick files to add, shows how many are selected on the add button, and reports what
 * happened after an add attempt. The presenter is built through a Dagger component in onCreate;
 * the view is wired in onViewCreated. The presenter's result callbacks lead to one of three
 * outcomes: the receipt screen, a dialog listing failed files with their errors, or a generic
 * error dialog. Opening the receipt waits if a progress dialog fragment is still shown.
 */
package app.lorvevia.addfiles

import android.app.ActivityOptions
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ui.dialog.DemoDialogFragment
import app.util.ErrorDialogs
import java.math.BigDecimal
import navigation.BackPressHandler
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.payments.details.old.add.mvp.AddFilesBaseFragment
import se.sollenia.accounts.payments.details.old.add.mvp.AddFilesPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas2.api.AddPlotFileResponse
import se.sollenia.ungdom.R

class BuntAddFilesFragment : AddFilesBaseFragment() {
    lateinit var addPresenter: AddFilesPresenter

    override fun showChooseFilesDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.bunt_choose_files_dialog_title)
            .setMessage(R.string.bunt_choose_files_dialog_body)
            .setPositiveButton(R.string.common_action_ok, null)
            .create().let { showDialog(it, null) }
    }

    fun showAddFilesErrorDialog(
        addedFiles: List<AddPlotFileResponse>,
        failedFiles: List<AddPlotFileResponse>,
        listener: DialogClickListener?,
    ) {
        // The plural form is chosen by the total number of files, and the format gets the failed
        // count and the total, e.g. 2 failed of 5 gives quantity 5 with arguments 2 and 5.
        val title = resources.getQuantityString(
            R.plurals.bunt_adding_files_error_dialog_title,
            failedFiles.size + addedFiles.size, failedFiles.size, failedFiles.size + addedFiles.size
        )

        // Only this many failed files are listed; the rest are summarised by the note added after
        // the loop.
        val fileCountLimit = addPresenter.fileLimit
        val bullet = " • "
        val lineSep = System.lineSeparator()

        val builder = StringBuilder()
        for (plotFile in failedFiles.take(fileCountLimit)) {
            // PLot file name
            val fileNameMaxLength = 30
            // A name over 30 characters keeps its first 15 and last 15 characters around an
            // ellipsis, so a 40-character name shows as 31 characters.
            val fileName = if (plotFile.fileName.length > fileNameMaxLength) {
                plotFile.fileName.take(fileNameMaxLength / 2) +
                    "\u2026" +
                    plotFile.fileName.takeLast(fileNameMaxLength / 2)
            } else {
                plotFile.fileName
            }
            builder.append(fileName).append(bullet)

            // Error messages
            val errors = plotFile.errors
            // The number of errors shown per file is capped by the presenter's fileCount.
            val errorCountLimit = addPresenter.fileCount
            val errorBuilder = StringBuilder()
            for ((i, error) in errors.take(errorCountLimit).withIndex()) {
                // Numbering is added only when more than one error is shown for the file, giving
                // "1. ", "2. " and so on.
                if (errors.take(errorCountLimit).size > 1) {
                    errorBuilder.append(String.format("%d. ", i + 1))
                }
                errorBuilder.append(error.errorMessage)
                // Trailing whitespace is ignored when checking for a final period, so "Too large"
                // becomes "Too large. " and "Too large. " is left unchanged apart from the added
                // space.
                errorBuilder.run {
                    val end = indexOfLast { !it.isWhitespace() }
                    if (end != -1) subSequence(0, end + 1) else ""
                }.endsWith(".").let {
                    if (!it) errorBuilder.append(".")
                    errorBuilder.append(" ")
                }
            }
            // Errors beyond the cap are counted rather than shown, e.g. 5 errors with a cap of 3
            // adds a note for 2.
            if (errors.size > errorCountLimit) {
                val errorCountLimitExceeded = resources.getQuantityString(
                    R.plurals.bunt_add_files_error_limit_exceeded,
                    errors.size - errorCountLimit, errors.size - errorCountLimit
                )
                errorBuilder.append(lineSep).append(errorCountLimitExceeded)
            }
            builder.append(errorBuilder).append(lineSep).append(lineSep)
        }
        // This note tells the user how many files were listed when more files failed than the
        // limit allows.
        if (failedFiles.size > fileCountLimit) {
            builder.append(getString(R.string.bunt_add_files_error_file_limit_exceeded, fileCountLimit))
                .append(lineSep)
        }

        // trimEnd drops the trailing blank lines and spaces left by the last entry.
        val message = builder
            .trimEnd()
            .toString()
        // The dialog cannot be cancelled, so it only closes through the continue button, which
        // calls the listener when one is given.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.common_action_continue, listener)
            .setCancelable(false)
            .create()
            .let { showDialog(it, null) }
    }

    fun openReceipt(plotInvoice: IkfBunt?, addedFiles: Boolean) {
        val intent = SmeReceiptActivity.IntentFactory.createIntent(activity, plotInvoice)
        val options = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.fade_in_short, R.anim.delay_short
        )
        val starter = DelayedActivityStarter(this, intent, options, addedFiles)

        // When the progress dialog tagged "auth_progress_dialog" is still present, the starter is
        // handed to it instead of run here, so the receipt opens after that dialog is done with
        // it.
        val dialog = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(
            "auth_progress_dialog"
        ) as? DemoDialogFragment
        if (dialog != null) {
            dialog.setStarter(starter)
        } else {
            starter.run()
        }
    }

    override fun getMvpView(): BuntListPresenter<BuntListView>? {
        // The same presenter instance also serves as the list presenter through this cast.
        return addPresenter as BuntListPresenter<BuntListView>
    }

    override fun showSelectionSummary(itemCount: Int, amount: BigDecimal?) {
        // With no items selected the label is a single space; with 3 it is a space followed by the
        // plural text for 3.
        val itemCountText =
            if (itemCount != 0)
                " " + resources.getQuantityString(R.plurals.bunt_files_count, itemCount, itemCount)
            else
                " "
        binding.addButton.setTexts(getString(R.string.common_action_add), itemCountText)
    }

    override fun showEmptyState() {
        binding.addButton.visibility = View.GONE
        binding.emptyStateView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val dataComponent = BaseApplication.BaseApplicationAccessors.getDataComponent(requireContext())

        val application: AccountsHostApplication = requireActivity().getApplication() as AccountsHostApplication

        val dedpModule = application.getDedpComponent()

        val dataComponent1 = BaseApplication.getComponentFrom(requireContext())

        // The presenter is assigned before super.onCreate, so it is already set if anything
        // reached during super.onCreate reads it; a lateinit read before assignment throws.
        this.addPresenter = DaggerAddFilesComponent.builder()
            .accountUseCases(dataComponent)
            .appComponent(dataComponent1)
            .dedpComponent(dedpModule)
            .build()
            .injectPresenter()
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so items already in it are not kept alongside those inflated
        // from home_menu.
        menu.clear()
        inflater.inflate(R.menu.home_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addButton.setOnClickListener {
            addPresenter.addFilesClick()
        }

        binding.emptyStateView.setTitle(getString(R.string.bunt_add_files_empty_state_title))
        binding.emptyStateView.setDescription(getString(R.string.bunt_add_files_empty_state_body))
        setupEmptyStateReadMore(binding.emptyStateView, R.string.bunt_empty_state_read_more, R.string.url_bunt_add_files_erp)
        binding.emptyStateView.hideFab()

        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the select-all item is handled here; returning false for other items leaves them to
        // other handlers.
        if (item.itemId == R.id.menu_bunt_select_all) {
            addPresenter.selectAllItems()
            return true
        }
        return false
    }

    /**
     * The binding's toolbar becomes the support action bar, and its up indicator is replaced with
     * a close icon.
     */
    fun setupToolbar() {
        val toolbar = binding.toolbar
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close_24dp)
            title = getString(R.string.bunt_files_from_erp)
            subtitle = null
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Back handling goes to the parent fragment when it implements BackPressHandler; otherwise
     * nothing is done here.
     */
    override fun onBackPressed() {
        (parentFragment as? BackPressHandler)?.handleBack()
    }

    override fun onAddFilesFailed(
        addedFiles: List<AddPlotFileResponse>,
        failedFiles: List<AddPlotFileResponse>,
        e: Throwable,
    ) {
        // Per-file failures get the detailed dialog with no listener; with no failed files only
        // the throwable can be shown.
        if (failedFiles.isNotEmpty()) {
            showAddFilesErrorDialog(addedFiles, failedFiles, null)
        } else {
            ErrorDialogs.showError(this, e)
        }
    }

    override fun onAddFilesResult(
        addedFiles: List<AddPlotFileResponse>,
        failedFiles: List<AddPlotFileResponse>,
        plotInvoice: IkfBunt,
    ) {
        // If every file was added, the receipt opens directly; otherwise the error dialog is shown
        // first, and its continue button is given a listener built with this fragment and the
        // invoice.
        if (failedFiles.isEmpty()) {
            openReceipt(plotInvoice, true)
        } else {
            DialogClickListener(this, 0, plotInvoice)
                .let { showAddFilesErrorDialog(addedFiles, failedFiles, it) }
        }
    }
}
