package se.sollenia.lib.domain.model.result

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The state of a loaded value: not asked for yet, loading, loaded, or failed. Loading and Error
 * keep the last known data, so a screen can go on showing it.
 */
sealed class Result<out T> {

    object Idle : Result<Nothing>()

    data class Loading<out T>(val data: T? = null) : Result<T>()

    data class Success<out T>(val data: T) : Result<T>() {
        /** The loaded value, under the name the aggregation screens read it. */
        val value: T get() = data
    }

    data class Error<out T>(@JvmField val exception: Throwable, val data: T? = null) : Result<T>() {
        /** The failure, under the name the aggregation screens read it. */
        val value: Throwable get() = exception

        /** The same failure, as the update sheet's model reads it. */
        val error: Throwable get() = exception

        /** The failure and the data it carries, as the account settings presenter reads them. */
        val throwable: Throwable get() = exception
        val account: T? get() = data

        companion object {
            /** The failure under the name the savings account info model gives it. */
            operator fun <T> invoke(type: Throwable, data: T?): Error<T> = Error(exception = type, data = data)
        }
    }

    /** Maps the data, whatever state carries it; Idle stays Idle. */
    fun <R> map(transform: (T) -> R): Result<R> = when (this) {
        Idle -> Idle
        is Loading -> Loading(data?.let(transform))
        is Success -> Success(transform(data))
        is Error -> Error(exception, data?.let(transform))
    }
}

/** The data that the state carries: the loaded value, or the last known one while loading or failed. */
val <T> Result<T>.data: T?
    get() = when (this) {
        Result.Idle -> null
        is Result.Loading -> data
        is Result.Success -> data
        is Result.Error -> data
    }

val Result<*>.error: Throwable?
    get() = (this as? Result.Error)?.exception

fun <T> Result<T>.dataOrNull(): T? = data

val <T> Result<T>.previousValue: T?
    get() = data

fun <T> Result<T>.payloadOf(): T? = data

fun <T> Result<T>.resultValue(): T? = data

/** The loaded value only; null in every other state. */
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

fun <T> Result<T>.successOrNull(): T? = getOrNull()

/** The list a result carries in any state (the last known one while loading or failed); else empty. */
fun <T> listOrEmpty(result: Result<List<T>>): List<T> = result.dataOrNull().orEmpty()

/** The list a result carries in any state (the last known one while loading or failed); null when none. */
fun <T> Result<List<T>>.toListOrNull(): List<T>? = data

/** Throws the error of an Error, and when there is no data yet; else the data. */
fun <T> Result<T>.dataOrThrow(): T = if (this is Result.Error) throw exception else data ?: throw IllegalStateException("No data in $this")

fun <T, R> Result<T>.mapData(transform: (T) -> R): Result<R> = map(transform)

fun Result<*>.isLoading(): Boolean = this is Result.Loading

fun Result<*>.isSuccess(): Boolean = this is Result.Success

fun Result<*>.isError(): Boolean = this is Result.Error

fun Result<*>.getExceptionOrNull(): Throwable? = error

fun Result<*>.exceptionOf(): Throwable? = error

/** The failure of an Error when it is an Exception, as the loans list hands it on; else null. */
fun Result<*>.errorOrNull(): Exception? = error as? Exception

/**
 * Chains a second result on a loaded value. Loading and Error pass the second result's data for
 * their own data on, so the last known value stays.
 */
fun <T, R> Result<T>.flatMapResult(transform: (T) -> Result<R>): Result<R> = when (this) {
    Result.Idle -> Result.Idle
    is Result.Loading -> Result.Loading(data?.let { transform(it).dataOrNull() })
    is Result.Success -> transform(data)
    is Result.Error -> Result.Error(exception, data?.let { transform(it).dataOrNull() })
}

fun <T, R> Flow<Result<T>>.mapResult(transform: (T) -> R): Flow<Result<R>> = map { it.map(transform) }

/** Switches to the flow that the latest loaded value gives; the other states pass on without data. */
fun <T, R> Flow<Result<T>>.flatMapResult(transform: (T) -> Flow<Result<R>>): Flow<Result<R>> =
    flatMapLatestResultWithData(transform) { null }

/**
 * Like flatMapResult, but Loading and Error keep data, made by dataOf from their own last known
 * data.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> Flow<Result<T>>.flatMapLatestResultWithData(
    transform: (T) -> Flow<Result<R>>,
    dataOf: (T?) -> R?,
): Flow<Result<R>> = flatMapLatest { result ->
    when (result) {
        Result.Idle -> flowOf(Result.Idle)
        is Result.Loading -> flowOf(Result.Loading(dataOf(result.data)))
        is Result.Success -> transform(result.data)
        is Result.Error -> flowOf(Result.Error(result.exception, dataOf(result.data)))
    }
}

fun <T> Flow<Result<T>>.onEachSuccess(action: suspend (T) -> Unit): Flow<Result<T>> =
    onEach { if (it is Result.Success) action(it.data) }

/** Waits for the first loaded or failed state. */
suspend fun <T> Flow<Result<T>>.awaitResult(): Result<T> = first { it is Result.Success || it is Result.Error }

/** The answer of a one-shot load: its first loaded or failed state. */
suspend fun <T> Flow<Result<T>>.toResult(): Result<T> = awaitResult()

/** The same, under the name the categorizer reads the categories by. */
suspend fun <T> Flow<Result<T>>.awaitFirst(): Result<T> = awaitResult()

/** The same, under the name the categorization onboarding reads the categories by. */
suspend fun <T> Flow<Result<T>>.await(): Result<T> = awaitResult()

/** The loaded value, or null while it loads or when it failed. */
fun <T> Result<T>.unwrap(): T? = getOrNull()

/** The same, under the name the categorization onboarding reads it by. */
fun <T> Result<T>.orNull(): T? = getOrNull()

/** Runs [action] with a success's data; the result is handed on (the categorization onboarding's save). */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> = also { if (it is Result.Success) action(it.data) }

/** Runs [action] with an error's failure; the result is handed on. */
inline fun <T> Result<T>.onFailure(action: (Throwable) -> Unit): Result<T> = also { if (it is Result.Error) action(it.exception) }
