package reactive

/** Receives a task's outcome: exactly one of an error, a value or nothing (see StringTaskCallback). */
interface StringResultCallback<T> {
    fun onError(error: Throwable)
    fun onResult(result: T)
    fun onEmpty()
}
