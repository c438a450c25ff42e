package se.sollenia.loans.details.privat.extrapaymentlinks

import app.presenter.MvpModel
import se.sollenia.loans.overview.repository.LoansRepository
import support.lazy.LazyRepository

/**
 * The session's loans repository, as the private loan's details screen is given it. The screen
 * reads nothing through it: the extra payment links it serves carry no link to show.
 */
class LoanDetailsRepository(val loansRepository: LazyRepository<LoansRepository>) : MvpModel
