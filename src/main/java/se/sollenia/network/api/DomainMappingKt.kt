/*
 * Maps a wrapped payload into a domain Result.
 */
package se.sollenia.network.api

import se.sollenia.common.network.PartialDataException
import se.sollenia.lib.domain.model.result.Result

fun <T, R> DataWrapper<T>.toDomain(toDomain: (T) -> R): Result<R> {
    return if (isPartialData) {
        // Partial data becomes an error that still carries the mapped data.
        Result.Error(PartialDataException(), data = toDomain(data))
    } else Result.Success(data = toDomain(data))
}
