package se.sollenia.model.mas2.api

/** What MasAccountService.fetchCorporateLoans answers: the corporate loans answer it holds. */
class CorporateLoansResult(@JvmField val response: CorporateLoanListResponse)
