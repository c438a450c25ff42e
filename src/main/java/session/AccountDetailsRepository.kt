package session

/** The session source's reader under the name the logged-in screen builds it by. */
typealias AccountDetailsRepository = accounts.AccountDetailsRepository
