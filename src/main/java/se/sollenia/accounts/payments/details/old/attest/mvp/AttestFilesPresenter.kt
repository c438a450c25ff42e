package se.sollenia.accounts.payments.details.old.attest.mvp

import kotlinx.coroutines.launch
import io.reactivex.SingleSource
import app.presenter.attachedScope
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.common.preferences.EngineeringPreferences
import account.AccountInfo

/**
 * Presenter handling the process that require the user to
 * sign a file in the attest module.
 */
class AttestFilesPresenter(
    impl: AttestModelImpl,
    preferences: EngineeringPreferences,
) : AbsSmeBuntListPresenter<BuntListView, AttestModelImpl>(impl, preferences) {

    /**
     * Signing runs in the attached scope. Session messages reach the view through the forwarder,
     * and the signed bunt is passed to onBuntSigned.
     */
    override fun sign() {
        attachedScope.launch {
            onBuntSigned(model.signFiles(SignErrorForwarder(this@AttestFilesPresenter)))
        }
    }

    override suspend fun loadBuntInfo(): AccountInfo = model.loadSummary()

    /**
     * Fetched files are shown as Attest summary items.
     */
    override fun getListItems(): SingleSource<List<BuntListItem>> =
        toListItems(mapFiles(model.fetchFiles()), BuntListItem.Summary.Type.Attest)

}
