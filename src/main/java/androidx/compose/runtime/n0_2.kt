package androidx.compose.runtime

import analytics.SessionSource
import io.reactivex.disposables.Disposable

/**
 * The program's own class under this library package (not part of Compose). Kind 3 holds the
 * token of a presenter's current attach or start: the disposables added under a token are
 * disposed when it is replaced or cleared.
 */
class n0_2(@JvmField val e: Int) {
    private var token: Any? = null
    private val disposables = ArrayList<Disposable>()

    /** Kind 0: the session repository whose keep-alive ActivityTimer runs. */
    var sessionSource: SessionSource? = null
        private set

    constructor(sessionSource: SessionSource) : this(0) {
        this.sessionSource = sessionSource
    }

    /**
     * Sets the current token (null when the presenter is detached or stopped) and disposes what
     * was added under the previous one.
     */
    fun f(token: Any?) {
        this.token = token
        val previous = ArrayList(disposables)
        disposables.clear()
        previous.forEach { it.dispose() }
    }

    /**
     * Keeps [disposable] until the token changes; with no current token it is disposed at once.
     */
    fun add(disposable: Disposable) {
        if (token == null) {
            disposable.dispose()
        } else {
            disposables.add(disposable)
        }
    }
}
