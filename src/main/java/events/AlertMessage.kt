package events

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebLoginMethod

/**
 * A session message handed from a backend adapter to the screen: either a request to log in with
 * [loginMethod] at [bankType] as [username], or the outcome of a login, the entered credentials
 * or its [error].
 */
class AlertMessage private constructor(
    @JvmField val loginMethod: SebLoginMethod?,
    @JvmField val bankType: String?,
    @JvmField val username: String?,
    @JvmField val password: String?,
    @JvmField val error: MasError?,
) {
    /** A request to log in with [loginMethod] at [bankType] as [username]. */
    constructor(loginMethod: SebLoginMethod, bankType: String?, username: String?) :
        this(loginMethod, bankType, username, null, null)

    /** The outcome of a login: the credentials, or the error that stopped it. */
    constructor(username: String?, password: String?, error: MasError?) :
        this(null, null, username, password, error)
}
