package se.sollenia.accounts.payments.details.old.add.mvp

import app.presenter.PresenterScopes
import io.reactivex.Single
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListPresenter
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas2.api.AddPlotFileResponse

/**
 * The corporate add-files screen's presenter (AllTransactionsFactory case 4): lists the files the
 * financial system sent that can be added to the bunt, and adds the ticked ones, reporting the files
 * added and those refused.
 */
class SmeAddFilesPresenter(model: SmeAddFilesModel, engineeringPreferences: EngineeringPreferences) :
    AbsSmeBuntListPresenter<AddFilesBaseFragment, SmeAddFilesModel>(model, engineeringPreferences), AddFilesPresenter {

    /** A summary row and one row a file; no rows at all when no file waits, so the empty state shows. */
    override fun getListItems(): Single<List<BuntListItem>> =
        rxSingle { model.getFiles() }.subscribeIo().toSummaryItems(BuntListItem.Summary.Type.Add)
            .map { rows -> if (rows.size > 1) rows else emptyList() }

    override fun getFileLimit(): Int = FILE_LIMIT

    override fun getFileCount(): Int = ERROR_LIMIT

    override fun refreshFiles() = updateTasks(true)

    override fun showSelection() {
        super.showSelection()
        val selected = selectedItems()
        view.showSelectionSummary(selected.size, selected.mapNotNull { it.amount }.fold(BigDecimal.ZERO, BigDecimal::add))
    }

    /** Adds the ticked files; with none ticked, tells how to pick them. */
    override fun addFilesClick() {
        val names = selectedItems().mapNotNull { (it.payload as? MasFile)?.fileName }
        if (names.isEmpty()) return view.showChooseFilesDialog()
        model.fileSelection.select(names)
        PresenterScopes.getAttachedScope(this).launch {
            try {
                val answer = model.addPlotFiles(model.addFiles().await())
                @Suppress("UNCHECKED_CAST")
                val files = answer.data as List<AddPlotFileResponse>? ?: emptyList()
                val (added, failed) = files.partition { it.isOk }
                val error = answer.error()
                if (error != null) view.onAddFilesFailed(added, failed, error) else view.onAddFilesResult(added, failed, model.loadBunt(true))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.onAddFilesFailed(emptyList(), emptyList(), e)
            }
        }
    }

    companion object {
        /** How many refused files the error dialog lists (a guess; nothing in the tree gives it). */
        const val FILE_LIMIT = 10

        /** How many errors the dialog lists for one file (a guess; nothing in the tree gives it). */
        const val ERROR_LIMIT = 3
    }
}
