package androidx.appcompat.widget

/**
 * The program's own result class under this library package (not part of appcompat): a backend
 * answer handed to a listener, its payload and its error in [first] and [second]. Kinds 14 (a BankID
 * status), 16, 19 and 20 carry the error first, the others last.
 */
class BackendResult(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) {
    constructor(first: Any?, second: Any?) : this(first, 0, second)

    /** The error of the answer, or null when it succeeded. */
    fun error(): Throwable? = (if (kind == 14 || kind == 16 || kind == 19 || kind == 20) first else second) as Throwable?
}
