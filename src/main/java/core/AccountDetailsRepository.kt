package core

/**
 * The account details source that SettingsViewModelFactory's savings variant (any variant but 0)
 * casts its fifth provider to and hands to SavingsOverviewModelImpl. Nothing builds that variant
 * (SettingsComponent builds variant 0 only), so nothing implements this and no member of it is called.
 */
interface AccountDetailsRepository
