package logout

/**
 * Why a session was ended: a description of where the logout came from, and the error behind it,
 * if an error caused it.
 */
class LogoutReason(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** The error behind the logout, if one caused it. */
    val error: Throwable? get() = cause

    companion object {
        /** A logout caused by [error], described by its message. */
        @JvmStatic
        fun fromError(error: Throwable): LogoutReason = LogoutReason("Logged out due to error: ${error.message}", error)

        /** A logout after an error the user is only told of in general terms. */
        @JvmStatic
        fun genericError(cause: Throwable?): LogoutReason = LogoutReason("Logged out due to a generic error", cause)
    }
}
