/*
 * Implements AllThreadsModel on top of the AlroLiaRepository held by a LazyRepository, calling
 * get() for each request. hasMoreThreads reads the repository's loaded flag, clearCache sets it to
 * false, and loadThreads passes refresh to getThreads.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp

import support.lazy.LazyRepository
import io.reactivex.Single
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.models.AlroLiaThread

class ThreadsRepositoryModel(
    private val repository: LazyRepository<AlroLiaRepository>
) : AllThreadsModel {

    override fun clearCache() {
        repository.get().loaded = false
    }

    override fun hasMoreThreads(): Boolean {
        return repository.get()
            .loaded
    }

    override fun loadThreads(refresh: Boolean): Single<List<AlroLiaThread>> {
        return repository.get()
            .getThreads(refresh)
    }
}
