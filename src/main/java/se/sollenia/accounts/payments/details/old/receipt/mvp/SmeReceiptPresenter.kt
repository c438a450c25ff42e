package se.sollenia.accounts.payments.details.old.receipt.mvp

import app.core.BackendProvider
import app.lorvevia.receipt.BuntReceiptView
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListModel
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt

/**
 * The receipt of a signed corporate bunt: its files are the bunt's the screen shows (set by the
 * presenter from the view), not a new load.
 */
class SmeReceiptModel(
    masAdapter: MasAdapter,
    sebInjector: BackendProvider,
    engineeringPreferences: EngineeringPreferences,
    getAccountsUseCase: GetP27AccountsUseCase,
) : AbsSmeBuntListModel(masAdapter, sebInjector, engineeringPreferences, getAccountsUseCase) {

    lateinit var bunt: IkfBunt

    override suspend fun getBunt(forceSync: Boolean): IkfBunt = bunt
}

/** The corporate receipt: the signed bunt's files, one row a file, none to tick. */
class SmeReceiptPresenter(
    model: SmeReceiptModel,
    engineeringPreferences: EngineeringPreferences,
) : AbsSmeBuntListPresenter<BuntListView, SmeReceiptModel>(model, engineeringPreferences) {

    override fun loadBunt() {
        model.bunt = (view as BuntReceiptView).bunt as IkfBunt
    }

    override fun isAutoRefreshEnabled() = false

    override fun getListItems(): Single<List<BuntListItem>> =
        mapFiles(rxSingle { model.getFiles() }).map { files -> files.flatMap { file -> fileRows(file, false) } }
}
