package androidx.viewpager2.widget

import se.sollenia.model.mas.adapter.model.MasError

/**
 * The program's own result class under this library package (not part of viewpager2): a backend
 * answer with two payloads and an error in [first], [second] and [third]. Kind 3 carries the error first, the
 * others last.
 */
class MasTripleResult(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int) {
    constructor(first: Any?, second: Any?, third: Any?) : this(first, second, third, 0)

    /** The error of the answer, or null when it succeeded. */
    fun error(): MasError? = (if (kind == 3) first else third) as MasError?
}
