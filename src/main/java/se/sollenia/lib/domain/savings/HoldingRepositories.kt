package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.FundAccountRepository
import se.sollenia.lib.data.repositories.mas.savings.CustodyAccountRepository

/** The holding screens' repositories under the names their models take: a fund account's holdings, a custody account's securities. */
typealias FundRepository = FundAccountRepository
typealias CustodyRepository = CustodyAccountRepository
