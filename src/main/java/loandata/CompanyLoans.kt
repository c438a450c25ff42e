package loandata

import se.sollenia.lib.domain.model.loans.smeloans.CorporateLoan

/** A company's loans as the loans tab shows them: the list the corporate loans service gives. */
data class CompanyLoans(val loans: List<CorporateLoan>)
