package se.sollenia.loans.overview.mvp

import features.FeatureFlags
import kotlinx.coroutines.flow.Flow
import loandata.CompanyLoans
import loandata.PrivateLoans
import messages.InlineMessageContent
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.tink.ExternalLoanAccount
import util.LoanAccount

/**
 * The loans tab's data as the MAS loans repository publishes it: the person's loans (the bank's own
 * loan accounts and those read at other banks, sorted out of its list), the company's loans and the
 * session's info message for the tab.
 */
internal class LoansModelImpl(
    private val loans: MasLoansRepository,
    private val featureFlags: FeatureFlags,
) : LoansModel {
    override suspend fun getMasInfoMessage(): InlineMessageContent? = featureFlags.getInfoMessages()?.loansMessage

    /** The corporate loans answer carries no list of loans, so the company's list is empty. */
    override fun getCompanyLoans(): Flow<Result<CompanyLoans>> = loans.observeCorporateLoans().mapResult { CompanyLoans(emptyList()) }

    override fun getPrivateLoans(): Flow<Result<PrivateLoans>> =
        loans.observeLoanDetails(false).mapResult { PrivateLoans(it.filterIsInstance<LoanAccount>(), it.filterIsInstance<ExternalLoanAccount>()) }

    /** Fetches again the loans of the app's flavor. */
    override suspend fun refreshLoans() =
        if (BuildConfigUtil.Flavor.current() == BuildConfigUtil.Flavor.COMPANY) loans.refreshCorporateLoans() else loans.refreshLoans()
}
