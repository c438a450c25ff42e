package resource

import result.OtpResult
import result.dataOrNull as carriedData
import result.errorOrNull as carriedError

/** result.dataOrNull under the package the accounts overview presenter imports it from. */
fun <T> OtpResult<T>.dataOrNull(): T? = carriedData()

/** result.errorOrNull under the package the accounts overview presenter imports it from. */
fun OtpResult<*>.errorOrNull(): Throwable? = carriedError()
