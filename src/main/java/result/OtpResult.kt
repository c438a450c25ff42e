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

    /** Loading, with what was there before (or what part has come in) and an error met on the way. */
    data class Loading<out T>(val data: T? = null, val error: Throwable? = null) : OtpResult<T>() {
        val value: T? get() = data
    }

    data class Success<out T>(val data: T) : OtpResult<T>() {
        val value: T get() = data
    }

    data class Error<out T>(val error: Throwable?, val data: T? = null) : OtpResult<T>() {
        val value: T? get() = data
    }

    /** A value known to be out of date, which the accounts overview shows and then reloads; nothing gives one yet. */
    interface Stale
}

/** The value a result carries, when it is a yes or no. */
fun OtpResult<*>.toBooleanOrNull(): Boolean? = when (this) {
    is OtpResult.Success -> value as? Boolean
    is OtpResult.Error -> value as? Boolean
    is OtpResult.Loading -> value as? Boolean
    else -> null
}

/** The value a result carries: the loaded one, or what a load or an error kept; else null. */
fun <T> OtpResult<T>.dataOrNull(): T? = when (this) {
    is OtpResult.Success -> data
    is OtpResult.Loading -> data
    is OtpResult.Error -> data
    else -> null
}

/** The error of an Error, or the one a load met on the way; else null. */
fun OtpResult<*>.errorOrNull(): Throwable? = when (this) {
    is OtpResult.Error -> error
    is OtpResult.Loading -> error
    else -> null
}
