package androidx.compose.material.ripple

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.Mas2AlroLiaError

/**
 * The program's own result class under this library package (not part of Compose): a backend
 * answer handed to a listener, its payload and its error in [s] and [x]. Kinds 7 and 10 carry the
 * error first, the others last.
 */
class MasResult(@JvmField val s: Any?, @JvmField val e: Int, @JvmField val x: Any?) {
    /** The error of a backend answer, or null when it succeeded. */
    fun c(): MasError? = (if (e == 7 || e == 10) s else x) as MasError?

    /** The error of a messages answer, or null when it succeeded. */
    fun d(): Mas2AlroLiaError? = x as Mas2AlroLiaError?
}
