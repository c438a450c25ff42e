package androidx.compose.ui.text.platform

/**
 * The program's own result class under this library package (not part of Compose): a backend
 * answer with its values in [first], [second] and [third]. Kind 4 (a company list) carries its error in [second],
 * the others last, in [third].
 */
class BackendTripleResult(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int) {
    constructor(first: Any?, second: Any?, third: Any?) : this(first, second, third, 0)
}
