package se.sollenia.lib.data.repositories.mas.savings

/** The savings repositories under the names the payments model factory casts MasSavingsRepository's parts to. */
typealias CustodyDetailsRepository = CustodyAccountRepository
typealias HoldingsRepository = FundAccountRepository
typealias SavingsDetailsRepository = SavingsAccountRepository
