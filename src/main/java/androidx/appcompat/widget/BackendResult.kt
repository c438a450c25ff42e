package androidx.appcompat.widget

/**
 * The program's own result class under this library package (not part of appcompat): a backend
 * answer handed to a listener, its payload and its error in [s] and [x]. Kinds 14 (a BankID
 * status), 16, 19 and 20 carry the error first, the others last.
 */
class BackendResult(@JvmField val s: Any?, @JvmField val e: Int, @JvmField val x: Any?) {
    constructor(s: Any?, x: Any?) : this(s, 0, x)

    /** The error of the answer, or null when it succeeded. */
    fun f(): Throwable? = (if (e == 14 || e == 16 || e == 19 || e == 20) s else x) as Throwable?
}
