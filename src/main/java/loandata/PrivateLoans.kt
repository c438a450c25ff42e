package loandata

import se.sollenia.lib.domain.model.tink.ExternalLoanAccount
import util.LoanAccount

/** A person's loans as the loans tab shows them: the bank's own loan accounts and the loans read at other banks. */
data class PrivateLoans(val loans: List<LoanAccount>, val externalLoans: List<ExternalLoanAccount>)
