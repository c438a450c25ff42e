package androidx.compose.runtime

import analytics.SessionSource
import io.reactivex.disposables.Disposable
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository
import se.sollenia.network.api.tink.TinkDataSource

/**
 * The program's own class under this library package (not part of Compose). Kind 3 holds the
 * token of a presenter's current attach or start: the disposables added under a token are
 * disposed when it is replaced or cleared.
 */
class DisposableScope(@JvmField val kind: Int) {
    private var token: Any? = null
    private val disposables = ArrayList<Disposable>()

    /** Kind 0: the session repository whose keep-alive ActivityTimer runs. */
    var sessionSource: SessionSource? = null
        private set

    constructor(sessionSource: SessionSource) : this(0) {
        this.sessionSource = sessionSource
    }

    /** Kinds 1 and 2: the scope of the savings use cases (SavingsFactory) and DomainComponent's Tink scope, over their source. */
    var source: Any? = null
        private set

    constructor(savingsState: SavingsStateRepository) : this(1) {
        source = savingsState
    }

    internal constructor(tinkData: TinkDataSource) : this(2) {
        source = tinkData
    }

    /**
     * Sets the current token (null when the presenter is detached or stopped) and disposes what
     * was added under the previous one.
     */
    fun setToken(token: Any?) {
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
