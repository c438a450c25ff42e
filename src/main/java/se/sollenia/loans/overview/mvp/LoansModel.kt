package se.sollenia.loans.overview.mvp

import app.presenter.MvpModel
import kotlinx.coroutines.flow.Flow
import loandata.CompanyLoans
import loandata.PrivateLoans
import messages.InlineMessageContent
import se.sollenia.lib.domain.model.result.Result

/** Where LoansPresenterImpl gets the loans of each flavor and the loans tab's MAS info message. */
interface LoansModel : MvpModel {
    suspend fun getMasInfoMessage(): InlineMessageContent?

    fun getCompanyLoans(): Flow<Result<CompanyLoans>>

    fun getPrivateLoans(): Flow<Result<PrivateLoans>>

    suspend fun refreshLoans()
}
