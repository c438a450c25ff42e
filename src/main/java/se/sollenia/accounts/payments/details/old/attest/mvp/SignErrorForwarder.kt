package se.sollenia.accounts.payments.details.old.attest.mvp

import events.AlertMessage
import se.sollenia.core.app.main.LockableActivity

/**
 * Class that forwards the session messages of a signing to the view of the [AttestFilesPresenter].
 */
class SignErrorForwarder(val presenter: AttestFilesPresenter) : LockableActivity.ResultCallback {

    /**
     * Each session message raised during signing is passed straight to the presenter's view.
     */
    override fun onSessionUpdate(message: AlertMessage) = presenter.view.onSessionEvent(message)

}
