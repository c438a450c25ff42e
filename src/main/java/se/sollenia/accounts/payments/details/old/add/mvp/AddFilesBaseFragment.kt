package se.sollenia.accounts.payments.details.old.add.mvp

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.lorvevia.navigation.BuntNavigator
import databinding.FragmentBuntAddFilesBinding
import java.math.BigDecimal
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.accounts.payments.details.old.common.mvp.BuntEmptyStateView
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas2.api.AddPlotFileResponse
import se.sollenia.ungdom.R
import viewbinding.viewBinding

/**
 * Base of the screen that adds files from the financial system to the bunt: the bunt list, whose
 * bottom button is the add button, under its own toolbar. The presenter is the subclass's
 * [getMvpView]; it reports the picked files' count and total, and the outcome of adding them.
 */
abstract class AddFilesBaseFragment : AbsBuntItemListFragment() {

    private val bindingDelegate = viewBinding(FragmentBuntAddFilesBinding::bind)
    override val binding: FragmentBuntAddFilesBinding by bindingDelegate

    override val presenter: BuntListPresenter<BuntListView>
        get() = getMvpView()!!

    abstract fun getMvpView(): BuntListPresenter<BuntListView>?

    /** Tells how to pick the files to add. */
    abstract fun showChooseFilesDialog()

    /** The count and total of the files picked, shown on the add button. */
    abstract fun showSelectionSummary(itemCount: Int, amount: BigDecimal?)

    /** No files wait to be added. */
    abstract fun showEmptyState()

    override fun showEmptyView() = showEmptyState()

    abstract fun onAddFilesFailed(addedFiles: List<AddPlotFileResponse>, failedFiles: List<AddPlotFileResponse>, e: Throwable)

    abstract fun onAddFilesResult(addedFiles: List<AddPlotFileResponse>, failedFiles: List<AddPlotFileResponse>, plotInvoice: IkfBunt)

    abstract fun onBackPressed()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bunt_add_files, container, false)

    /** Shows [dialog] through the activity's navigator, or by itself outside one. */
    override fun showDialog(dialog: AlertDialog, onDismiss: DialogInterface.OnDismissListener?) {
        (activity as? BuntNavigator)?.showDialog(dialog, onDismiss) ?: dialog.show()
    }

    /** A tap on [emptyState] opens the page [urlRes], which tells more ([labelRes] is what it reads). */
    fun setupEmptyStateReadMore(emptyState: BuntEmptyStateView, @StringRes labelRes: Int, @StringRes urlRes: Int) {
        emptyState.contentDescription = getString(labelRes)
        emptyState.setOnClickListener { it.context.openUrl(getString(urlRes)) }
    }
}
