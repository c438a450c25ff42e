package androidx.viewpager2.widget

import se.sollenia.model.mas.adapter.model.MasError

/**
 * The program's own result class under this library package (not part of viewpager2): a backend
 * answer with two payloads and an error in [b], [c] and [d]. Kind 3 carries the error first, the
 * others last.
 */
class MasTripleResult(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Int) {
    constructor(b: Any?, c: Any?, d: Any?) : this(b, c, d, 0)

    /** The error of the answer, or null when it succeeded. */
    fun a(): MasError? = (if (e == 3) b else d) as MasError?
}
