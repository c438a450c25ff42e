package androidx.compose.material.ripple

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.Mas2AlroLiaError

/**
 * The program's own result class under this library package (not part of Compose): a backend
 * answer handed to a listener, its payload and its error in [first] and [second]. Kinds 7 and 10 carry the
 * error first, the others last.
 */
class MasResult(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) {
    /** The error of a backend answer, or null when it succeeded. */
    fun error(): MasError? = (if (kind == 7 || kind == 10) first else second) as MasError?

    /** The error of a messages answer, or null when it succeeded. */
    fun messagesError(): Mas2AlroLiaError? = second as Mas2AlroLiaError?
}
