package result

/**
 * The outcome of a step or a load: nothing asked yet, loading, a value, or an error, which may keep
 * the last value so a screen can go on showing it.
 */
sealed class OtpResult<out T> {
    /** Not asked for yet. */
    data object Idle : OtpResult<Nothing>()

    /** Before the first answer of a check. */
    data object Initial : OtpResult<Nothing>()

    /** Nothing to show, or what was shown is dropped. */
    data object Empty : OtpResult<Nothing>()

    data class Loading<out T>(val value: T? = null) : OtpResult<T>()

    data class Success<out T>(val value: T) : OtpResult<T>() {
        val data: T get() = value
    }

    data class Error<out T>(val error: Throwable?, val value: T? = null) : OtpResult<T>()
}

/** The value a result carries, when it is a yes or no. */
fun OtpResult<*>.toBooleanOrNull(): Boolean? = when (this) {
    is OtpResult.Success -> value as? Boolean
    is OtpResult.Error -> value as? Boolean
    is OtpResult.Loading -> value as? Boolean
    else -> null
}
