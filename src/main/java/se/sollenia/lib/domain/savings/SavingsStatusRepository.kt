package se.sollenia.lib.domain.savings

/**
 * The savings status source that SettingsViewModelFactory's savings variant (any variant but 0) casts its third
 * provider to and hands to SavingsOverviewModelImpl. Nothing builds that variant (SettingsComponent builds variant 0
 * only), so nothing implements this and no member of it is called.
 */
interface SavingsStatusRepository
