package se.sollenia.core.app.alrolia

import io.reactivex.functions.Action

class ClearPendingRunnable(private val repository: AlroLiaRepository, private val type: Int) : Action {

    override fun run() {
        // 0 clears the threads only, any other value also clears the unread count
        when (type) {
            0 -> repository.threads = null
            else -> {
                // The unread count is cleared to null rather than to zero.
                repository.unreadCount.setValue(null)
                repository.threads = null
            }
        }
    }
}
