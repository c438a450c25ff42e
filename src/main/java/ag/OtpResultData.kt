package ag

import result.OtpResult

/** The value a result carries: a success's value, or the last value kept while loading or on error. */
fun <T> OtpResult<T>.getData(): T? = when (this) {
    is OtpResult.Success -> value
    is OtpResult.Error -> value
    is OtpResult.Loading -> value
    else -> null
}
