package se.sollenia.core.app.authentication

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.sollenia.model.mas.adapter.model.MasError

/** The BankID verification screen's presenter: the AuthPresenterContract, and it can be cancelled. */
interface VerifyBankIdPresenter : AuthPresenterContract {
    fun cancelVerification()
}

/**
 * Written from VerifyBankIdOtpFragment: once started it asks the model for the state of the login's
 * OTP request, and an error it reports ends the verification on the view; cancelVerification stops
 * that question.
 */
class VerifyBankIdPresenterImpl(model: AuthenticationActions) :
    MvpPresenter<AuthListener, AuthenticationActions>(model), VerifyBankIdPresenter {
    private var request: Job? = null

    override fun onStarted() {
        request = PresenterScopes.getStartedScope(this).launch {
            val error: MasError? = model.fetchError()
            if (error != null) view.onAuthError(error)
        }
    }

    override fun cancelVerification() {
        request?.cancel()
        request = null
    }
}
