package androidx.compose.ui.text.platform

/**
 * The program's own result class under this library package (not part of Compose): a backend
 * answer with its values in [b], [c] and [d]. Kind 4 (a company list) carries its error in [c],
 * the others last, in [d].
 */
class BackendTripleResult(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Int) {
    constructor(b: Any?, c: Any?, d: Any?) : this(b, c, d, 0)
}
