package events

import se.sollenia.model.mas.adapter.model.MasError

/**
 * A backend answer handed to a listener: two values and a kind. The messages kinds (15 and 16)
 * carry their data first and the error last, every other kind the error first and its data last.
 */
class ErrorEvent(@JvmField val text: Any?, @JvmField val kind: Int, @JvmField val payload: Any?) {
    /** An answer with its data and its error. */
    constructor(data: Any?, error: MasError?) : this(error, 0, data)

    private val errorLast get() = kind == 15 || kind == 16

    /** The answer's data. */
    val data: Any? get() = if (errorLast) text else payload

    /** The error of the answer, or null when it succeeded. */
    fun getError(): Any? = if (errorLast) payload else text

    /** The error of the answer, or null when it succeeded. */
    fun error(): MasError? = getError() as MasError?
}
