/*
 * Turns one payment file into list items for the view, and deletes files from it. getListItems
 * reads model.file, which loadBunt sets from the view, and branches on its type. ISO 20022 files
 * become a summary item followed by one group per payment instruction. Other files are grouped by
 * sender account, with a total for each group. deleteItem removes a MasFile, reloads the bunt and
 * reports the outcome to the view.
 */
package se.sollenia.accounts.payments.details.old.filecontent.mvp

import androidx.compose.ui.graphics.colorspace.RxStepDispatcher
import androidx.compose.ui.graphics.colorspace.LoadOrInputDispatcher
import androidx.compose.ui.graphics.colorspace.IsoFileDetailsLoader

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable

import java.math.BigDecimal

import kotlinx.coroutines.internal.AppHelpers

import ma.RxObservable
import io.reactivex.SingleSource

import oa.BgPgResult

import einvoice.EInvoiceData

import d8.DrawableFactories

import se.sollenia.accounts.details.cardservices.mvp.FunctionAdapter
import se.sollenia.accounts.details.cardservices.mvp.PresenterFinallyAction
import se.sollenia.accounts.details.cardservices.mvp.SwitchConsumer
import se.sollenia.accounts.details.cardservices.mvp.SwitchFunction
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListPresenter
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.RxSchedulers
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileContent
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.adapter.task.MasIsoFileContent
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails

import account.AccountInfo
import account.AccountSortKey

class FileContentPresenter(model: FileContentModel, preferences: EngineeringPreferences)
    : AbsSmeBuntListPresenter<FileContentView, FileContentModel>(model, preferences) {

    override fun deleteItem(item: Any) {
        if (item is MasFile) {
            // Delete the file, then reload the bunt
            val deletion = model.removeFile(item)
                    .andThen(DrawableFactories.rxSingle { model.loadBunt(true) })
            // Builds the delete chain: removeFile must complete before model.loadBunt(true) runs.
            // The view's dialog is dismissed as soon as the chain is subscribed, and
            // PresenterFinallyAction runs once the chain succeeds, fails or is disposed.
            val single = io.reactivex.internal.operators.single.SingleDoFinally(
                    io.reactivex.internal.operators.single.SingleDoOnSubscribe(deletion,
                            SwitchConsumer(4, { _: BgPgResult -> view.dismissDialog() })),
                    PresenterFinallyAction(this, 1))
            // On success the reloaded IkfBunt is ignored and the view shows its empty state; any
            // error from the removal or the reload goes to showTransferError.
            val observer = ConsumerSingleObserver(
                    RxStepDispatcher(2, { _: IkfBunt -> view.showEmptyView() }),
                    SwitchConsumer(5, { throwable: Throwable -> view.showTransferError(throwable) }))
            single.subscribe(observer)
            AppHelpers.addTo(observer, AppHelpers.whileStarted(this))
        }
    }

    override fun loadBunt() {
        // getListItems reads model.file to choose the ISO 20022 path, so the file must be copied
        // from the view before loading.
        model.file = view.getFile()
    }

    override fun getListItems(): SingleSource<List<BuntListItem>> {
        // A null file fails this check through the safe call and takes the generic path below.
        if (model.file?.getFileType() == MasFileType.iso20022) {
            return io.reactivex.internal.operators.single.SingleMap(RxSchedulers.scheduleSingle(IsoFileDetailsLoader(6, model)),
                    FunctionAdapter(2, { isoFileDetails: MasIsoFileDetails ->
                        val buntListItems = ArrayList<BuntListItem>()
                        val fileGroups = ArrayList<AccountSortKey<MasIsoFileContent>>()

                        isoFileDetails.paymentInstructions.forEach { group ->
                            val entries = mutableListOf<MasIsoFileContent>()
                            group.creditParts
                                    .forEach { entries.add(MasIsoFileContent().apply {
                                        // Each credit part becomes its own MasIsoFileContent,
                                        // carrying the file-level id and total plus its
                                        // instruction's fromAccount; an instruction with three
                                        // credit parts yields three entries.
                                        this.fileId = isoFileDetails.fileId
                                        this.totalAmount = isoFileDetails.totalAmount
                                        this.fromAccount = group.fromAccount
                                        this.creditPart = it
                                    }) }
                            // ISO groups always carry a zero total, and because they are kept in a
                            // list, two instructions with the same fromAccount stay separate
                            // groups.
                            fileGroups.add(AccountSortKey(
                                    kotlinx.coroutines.internal.ModelHelpers.paymentGroupSortKey(group.fromAccount), BigDecimal.ZERO, ArrayList(entries)))
                        }

                        // The summary item is added first, so it heads the list; every group's
                        // items follow in instruction order.
                        buntListItems.add(BuntListItem.IsoFileSummary(isoFileDetails))
                        fileGroups.forEach { buntListItems.addAll(createListItems(it, null)) }
                        return@FunctionAdapter buntListItems
                    }))
        }

        // Generic path: the content list is loaded through RxSchedulers.scheduleSingle and
        // re-emitted item by item. An empty list yields an empty map and so an empty result.
        val contents = SingleFlatMapObservable(RxSchedulers.scheduleSingle(LoadOrInputDispatcher(12, model)),
                SwitchConsumer(1, { list: List<MasFileContent> -> RxObservable.fromIterable(list) }))
        // Group on invoices sender account
        val groups = contents.toMultimap(SwitchFunction(2, { content: MasFileContent -> content.segment.accountNumber }),
                FunctionAdapter(3, { file: MasFileContent -> file }))
        // Each map entry holds one sender account and all its contents; toMultimap builds a
        // HashMap, so groups do not come out in account order.
        val groupEntries = SingleFlatMapObservable(groups,
                SwitchConsumer(2, { map: Map<String, Collection<MasFileContent>> -> RxObservable.fromIterable(map.entries) }))
        val bundles = io.reactivex.internal.operators.observable.ObservableMap(groupEntries,
                SwitchFunction(3, { entry: Map.Entry<String, Collection<MasFileContent>> ->
                    // No total is shown when the group holds one of these payment types
                    var sum = BigDecimal.ZERO
                    for (content in entry.value) {
                        // Example: amounts 100 and 50 give 150, but 100 followed by a direct debit
                        // gives zero, since the reset also discards what was already summed and
                        // the break skips the rest.
                        if (content.getFileType() == MasFileType.directDebit
                                || content.getFileType() == MasFileType.foreignPayment
                                || content.getFileType() == MasFileType.electronicInvoice) {
                            sum = BigDecimal.ZERO
                            break
                        }
                        sum = sum.add(content.getAmount())
                    }
                    AccountSortKey(entry.key, sum, ArrayList(entry.value))
                }))
        // Each group is expanded by the inherited createListItems, with null as the second
        // argument, and all items are collected into one list.
        return io.reactivex.internal.operators.observable.ObservableFlattenIterable(bundles,
                FunctionAdapter(4, { tasks: AccountSortKey<MasFileContent> -> createListItems(tasks, null) }))
                .toList()
    }

    /**
     * Returns a constant AccountInfo of 0 and a zero amount without loading anything.
     */
    override suspend fun loadBuntInfo(): AccountInfo {
        return AccountInfo(0, BigDecimal.ZERO)
    }
}
