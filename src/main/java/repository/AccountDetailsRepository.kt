package repository

import analytics.SessionSource

/** The clock that the account details' graph hands to BankHolidayCalendar. */
class AccountDetailsRepository(sessions: SessionSource) : accounts.AccountDetailsRepository(sessions)
