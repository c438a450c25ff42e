/*
 * Presents the SME files that can be sent. getListItems wraps model.getFiles in an Rx Single,
 * applies subscribeIo, and maps the files to Send summary items. loadBuntInfo delegates to the
 * model's task summary. sign runs in the presenter's attached scope: it waits for model.signFiles,
 * routes session events to the view, and passes the signed bunt to onBuntSigned.
 */
package se.sollenia.accounts.payments.details.old.send.mvp

import account.AccountInfo
import io.reactivex.Single
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import app.presenter.PresenterScopes
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.accounts.payments.details.old.common.mvp.IkfBuntListModel
import se.sollenia.common.preferences.EngineeringPreferences

open class SmeSendFilesPresenter(model: IkfBuntListModel, engineeringPreferences: EngineeringPreferences) : AbsSmeBuntListPresenter<BuntListView, IkfBuntListModel>(model, engineeringPreferences) {

    override fun getListItems(): Single<List<BuntListItem>> {
        // rxSingle gives a cold Single, so getFiles runs only once the Single is subscribed.
        return rxSingle { model.getFiles() }.subscribeIo().toSummaryItems(BuntListItem.Summary.Type.Send)
    }

    override suspend fun loadBuntInfo(): AccountInfo {
        return model.getTaskSummary()
    }


    override fun sign() {
        // If signFiles throws the signing MasError, it propagates in this coroutine and
        // onBuntSigned is skipped.
        PresenterScopes.getAttachedScope(this).launch {
            val bunt = model.signFiles { view.onSessionEvent(it) }
            onBuntSigned(bunt)
        }
    }


    /** The send list's send button (com.google.android.material.search.ScreenClickDispatcher kind 17): signs the ticked files. */
    fun sendFiles() = sign()

    companion object {
        const val START_INDEX = 0
    }
}
