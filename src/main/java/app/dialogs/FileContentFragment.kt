/*
 * Shows the payment entries of one file as a list by reusing the bunt item list base screen with
 * its send panel hidden. onCreate reads the file from the arguments, records an analytics view
 * event chosen by list type and builds the presenter before handing control to the base class. The
 * toolbar shows the file title and a delete action, and that action opens a confirmation dialog.
 * An empty list sends the user back. So does a forbidden ISO 20022 file, but only after a dialog
 * whose OK is routed through DialogButtonListener.
 */
package app.dialogs

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.math.BigDecimal
import navigation.NavigationUtil
import se.sollenia.accounts.details.account.MultiDialogClickListener
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentInteractor
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentPresenter
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentView
import se.sollenia.analytics.trackers.BuntAnalyticsTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.ungdom.R

/**
 * The base list class drives loading through the presenter, and this subclass supplies the file
 * and reacts to the view callbacks.
 */
class FileContentFragment : AbsBuntItemListFragment(), FileContentView {

    /**
     * Both are assigned in onCreate before super.onCreate runs. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fileContentPresenter: FileContentPresenter
    private lateinit var file: MasFile

    override fun onCreate(savedInstanceState: Bundle?) {
        val argFile: MasFile? =
                arguments?.getParcelable("file")
        // A missing or null "file" argument stops creation with an IllegalArgumentException.
        file = argFile ?: throw IllegalArgumentException("Missing required argument ARG_FILE")
        val masFile = getFile()
        // List type ordinals 0, 1 and 2 map to the own, attest and waiting view events. Any other
        // ordinal records nothing.
        when (masFile.listType.ordinal) {
            0 -> BuntAnalyticsTracker.trackFile(masFile, "OWN_VIEW_FILE")
            1 -> BuntAnalyticsTracker.trackFile(masFile, "ATTEST_VIEW_FILE")
            2 -> BuntAnalyticsTracker.trackFile(masFile, "WAITING_VIEW_FILE")
            else -> {}
        }
        val coreComponent = BaseApplication.coreComponent(requireContext())
        (requireActivity().application as AccountsHostApplication).accountsComponent()
        val domainComponent = BaseApplication.domainComponent(requireContext())
        // The interactor takes the mas adapter, session and engineering preferences from the core
        // component, and the accounts repository from the domain component.
        val fileContentInteractor = FileContentInteractor(coreComponent.masAdapter(), coreComponent.masSession(),
                coreComponent.engineeringPreferences(), domainComponent.accountsRepository())
        fileContentPresenter = FileContentPresenter(fileContentInteractor, coreComponent.engineeringPreferences())

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the send view (only show list)
        binding.sendBunt.visibility = View.GONE
        // The padding is removed because the send panel is hidden, so the list fills the space
        // that panel used.
        binding.list.setPadding(0, 0, 0, 0)

        setHasOptionsMenu(true)

        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setTitle(getFile().title)
    }

    /**
     * An empty file has nothing to show, so the screen leaves instead of rendering an empty list.
     */
    override fun showEmptyView() {
        NavigationUtil.goBack(requireActivity())
    }

    /**
     * The count and amount are ignored. The send panel is kept hidden even when the base class
     * reports totals.
     */
    override fun showAmount(count: Int, amount: BigDecimal?) {
        binding.sendBunt.visibility = View.GONE
    }

    override fun getFile(): MasFile {
        return file
    }

    /** The file shown, under the name the delete confirmation (MultiDialogClickListener kind 2) reads. */
    fun getMasFile(): MasFile = file

    /**
     * The file presenter is exposed under the generic list presenter type that the base class
     * expects.
     */
    override val presenter: BuntListPresenter<BuntListView>
        get() = fileContentPresenter as BuntListPresenter<BuntListView>

    override fun showContent() {
    }

    override fun showNoInternet() {
    }

    override fun showAccountError(throwable: Throwable) {
        // A throwable that is not a MasError gives null here, so isForbidden is false and the base
        // handler runs.
        val masError = throwable as? MasError
        val isIso = getFile().fileType == MasFileType.iso20022
        // Either the mas error code forbidden or an HTTP status of 403 counts as forbidden. For
        // example, an ISO file failing with 403 gets the unauthorized dialog, while a 403 on any
        // other file type does not.
        val isForbidden = masError?.errorCode == MasErrorCode.forbidden || masError?.httpStatusCode == 403
        if (isIso && isForbidden) {
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.bunt_details_iso_file_unauthorized_error_title)
                    .setMessage(R.string.bunt_details_iso_file_unauthorized_error_body)
                    .setPositiveButton(R.string.common_action_ok, DialogButtonListener(DIALOG_OK_ON_CLICK_LISTENER, this))
            showDialog(alertDialogBuilder.create(), null)
        } else {
            super.showAccountError(throwable)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The home menu group is removed so that only the delete action is left in this toolbar.
        menu.removeGroup(R.id.menu_group_home)
        inflater.inflate(R.menu.menu_delete, menu)
    }

    /**
     * Returns true only for the delete item. Other items return false without calling the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
            if (item.itemId == R.id.menu_delete) {
                // Display confirmation dialog
                MaterialAlertDialogBuilder(requireContext(), 0)
                        .setTitle(R.string.bunt_delete_file_dialog_title)
                        .setMessage(R.string.bunt_details_file_delete_dialog_body)
                        .setPositiveButton(R.string.bunt_delete_file_dialog_title, MultiDialogClickListener(BUNT_DETAILS_FILE_DELETE_CONFIRM_OK_LISTENER, this))
                        .setNegativeButton(R.string.common_action_cancel, null)
                        .let { showDialog(it.create(), null) }
                true
            } else false

    companion object {
        /**
         * These must match the numbers the listener classes switch on. Kind 2 is the file delete
         * confirmation, and 0 is DialogButtonListener's file-content error OK.
         */
        private const val BUNT_DETAILS_FILE_DELETE_CONFIRM_OK_LISTENER = 2
        private const val DIALOG_OK_ON_CLICK_LISTENER = 0
    }
}
