package se.sollenia.accounts.payments.details.old.common.mvp

import account.AccountSortKey
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileContent
import se.sollenia.model.mas.adapter.task.MasIsoFileContent

/**
 * Base of the corporate (IKF) file list presenters: makes the list's rows of files and file
 * contents.
 */
abstract class AbsSmeBuntListPresenter<V : BuntListView, M : IkfBuntListModel>(
    model: M,
    engineeringPreferences: EngineeringPreferences,
) : AbsBuntListPresenter<V, M>(model, engineeringPreferences) {

    /** Loads on the io scheduler. */
    fun <T : Any> Single<T>.subscribeIo(): Single<T> = subscribeOn(Schedulers.io())

    /** A summary of [type] over the files, then each file's header and row ([fileRows]). */
    fun Single<List<MasFile>>.toSummaryItems(type: BuntListItem.Summary.Type): Single<List<BuntListItem>> =
        map { files ->
            listOf<BuntListItem>(BuntListItem.Summary(type, 0, files.size, files.isNotEmpty(), false)) +
                files.flatMap { file -> fileRows(file, true) }
        }

    /**
     * A file under its own header (its name and total; the header marks an ISO 20022 file), as the
     * list shows rows only in a header's section.
     */
    fun fileRows(file: MasFile, selectable: Boolean): List<BuntListItem> = listOf(
        BuntListItem.Header(BuntListItem.DataType.File, file.fileName, file.totalAmount, CURRENCY, listOf(file)),
        BuntListItem.Item(BuntListItem.DataType.File, file, file.fileName, file.description, file.fileDate,
            file.totalAmount, CURRENCY, CURRENCY, null, selectable),
    )

    fun mapFiles(files: Single<List<MasFile>>): Single<List<MasFile>> = files.subscribeIo()

    fun toListItems(files: Single<List<MasFile>>, type: BuntListItem.Summary.Type): Single<List<BuntListItem>> =
        files.toSummaryItems(type)

    /**
     * A header for the group (the account's name when [accounts] holds it, else the group's key and
     * total), then one row for each of its file contents.
     */
    fun createListItems(group: AccountSortKey<*>, accounts: List<P27Account>?): List<BuntListItem> {
        val entries = group.items.filterNotNull()
        val title = accounts?.firstOrNull { it.accountNumber == group.key }?.name ?: group.key
        val header = BuntListItem.Header(BuntListItem.DataType.FileContent, title, group.sum, CURRENCY, entries)
        return listOf<BuntListItem>(header) + entries.map { entry ->
            when (entry) {
                is MasIsoFileContent -> BuntListItem.Item(BuntListItem.DataType.IsoFileContent, entry, entry.fromAccount,
                    entry.fileId, null, entry.totalAmount, CURRENCY, CURRENCY, null, false)
                is MasFileContent -> BuntListItem.Item(BuntListItem.DataType.FileContent, entry, entry.file?.fileName,
                    entry.file?.description, null, entry.amount, CURRENCY, CURRENCY, null, false)
                else -> BuntListItem.Item(BuntListItem.DataType.FileContent, entry, entry.toString(), null, null,
                    null, CURRENCY, CURRENCY, null, false)
            }
        }
    }

    companion object {
        /** The files' amounts are in Swedish kronor. */
        const val CURRENCY = "SEK"
    }
}
