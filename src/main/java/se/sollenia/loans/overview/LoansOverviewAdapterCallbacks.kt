package se.sollenia.loans.overview

/** The loans screen as its list's rows reach it; nothing calls a member of it yet. */
class LoansOverviewAdapterCallbacks(val fragment: LoansOverviewFragment)
