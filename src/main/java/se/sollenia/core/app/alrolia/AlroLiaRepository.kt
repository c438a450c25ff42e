package se.sollenia.core.app.alrolia

import alrolia.AttachmentData
import androidx.compose.material.ripple.MasResult
import androidx.compose.ui.text.platform.BackendTripleResult
import androidx.lifecycle.MutableLiveData
import db.checkErrorAndEmit
import events.ErrorEvent
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Function3
import kotlinx.coroutines.rx2.await
import messages.DraftMessage
import oh.MessageDraft
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import se.sollenia.model.mas2.api.Mas2AlroLiaThread
import support.lazy.LazyRepository
import java.io.File

/**
 * The secure messages of the signed-in customer. Each request registers its own listener with
 * [masAdapter] and asks the listener's opposite (the adapter's messages part) for the answer, which
 * comes back to that listener alone.
 *
 * The thread list is kept until [loaded] is cleared; the rules and the customer's e-mail address,
 * which the message screens read as they open, are fetched together with it. Releasing it drops
 * the customer's threads, count and drafts.
 */
class AlroLiaRepository(
    @JvmField val masAdapter: MasAdapter,
    @Suppress("UNUSED_PARAMETER") engineeringPreferences: EngineeringPreferences,
) : LazyRepository.Releasable {
    /** Whether [threads] is current; cleared to have the next [getThreads] fetch again. */
    var loaded = false

    var threads: List<AlroLiaThread>? = null

    /** The number of unread messages, null until fetched or once cleared. */
    val unreadCount = MutableLiveData<Int?>()

    /** The new message that the customer left unsent. */
    var refreshJob: MessageDraft? = null

    /** The unsent replies, by thread. */
    val threadCache = HashMap<String?, DraftMessage>()

    lateinit var rules: Mas2AlroLiaRules

    var customerEmail: String = ""

    /**
     * The threads, from the cache unless [refresh] is set or the cache is no longer [loaded].
     */
    fun getThreads(refresh: Boolean): Single<List<AlroLiaThread>> {
        val cached = threads
        if (!refresh && loaded && cached != null) {
            return Single.just(cached)
        }
        return Single.zip(
            Single.create(AlroLiaResultCallback(this, 0)),
            Single.create(AlroLiaResultCallback(this, 1)),
            Single.create<String> { emitter ->
                StringResultCallback(emitter).also {
                    masAdapter.register(it)
                    it.opposite?.showEmptyState()
                }
            },
            Function3<Any?, Any?, String, List<AlroLiaThread>> { rules, masThreads, email ->
                this.rules = rules as Mas2AlroLiaRules
                customerEmail = email
                @Suppress("UNCHECKED_CAST")
                (masThreads as List<Mas2AlroLiaThread>).map(AlroLiaThread.AlroLiaThreadFactory::fromMasThread)
            }
        ).doOnSuccess {
            threads = it
            loaded = true
        }
    }

    fun getThread(threadId: String?): Single<AlroLiaThread> =
        Single.create<Mas2AlroLiaThread> { emitter ->
            ThreadResultCallback(emitter).also {
                masAdapter.register(it)
                it.opposite?.showTitle(threadId)
            }
        }.map(AlroLiaThread.AlroLiaThreadFactory::fromMasThread)

    /**
     * The number of unread messages; the last one fetched unless [skipCache] is set.
     */
    suspend fun fetchUnreadCount(skipCache: Boolean): Int? {
        unreadCount.value?.takeUnless { skipCache }?.let { return it }
        val count = Single.create<Int> { emitter ->
            UnreadCountCallback(emitter).also {
                masAdapter.register(it)
                it.opposite?.hideProgress()
            }
        }.await()
        unreadCount.postValue(count)
        return count
    }

    /** Downloads the file of [attachment] into the cache folder and hands it back with its local copy. */
    fun downloadAttachment(attachment: AttachmentData): Single<AttachmentData> =
        Single.create<ByteArray> { emitter ->
            DownloadCallback(emitter).also {
                masAdapter.register(it)
                it.opposite?.showAttachment(
                    Mas2AlroLiaAttachment(
                        attachment.id!!,
                        attachment.fileName,
                        attachment.size.toLong(),
                        attachment.mimeType.orEmpty(),
                        attachment.isAvailable
                    )
                )
            }
        }.map { content ->
            val file = File(masAdapter.context.cacheDir, attachment.fileName)
            file.writeBytes(content)
            attachment.copy(localFile = file)
        }

    override fun release() {
        loaded = false
        threads = null
        unreadCount.postValue(null)
        refreshJob = null
        threadCache.clear()
    }

    /** Hands the thread list of an answer to [callback]. */
    class ThreadsCallback(private val callback: SingleEmitter<List<Mas2AlroLiaThread>?>) : BaseMessageListener() {
        override fun onThreadsReceived(threadsAnswer: ErrorEvent) {
            @Suppress("UNCHECKED_CAST")
            checkErrorAndEmit(threadsAnswer.data as List<Mas2AlroLiaThread>?, threadsAnswer.error(), callback)
        }
    }

    private class UnreadCountCallback(private val callback: SingleEmitter<Int>) : BaseMessageListener() {
        override fun onUnreadCountReceived(unreadCountAnswer: MasResult) {
            checkErrorAndEmit(unreadCountAnswer.first as Int?, unreadCountAnswer.second as Mas2AlroLiaError?, callback)
        }
    }

    private class DownloadCallback(private val callback: SingleEmitter<ByteArray>) : BaseMessageListener() {
        override fun onFileDownloaded(downloadAnswer: BackendTripleResult) {
            checkErrorAndEmit(downloadAnswer.first as ByteArray?, downloadAnswer.third as Mas2AlroLiaError?, callback)
        }
    }
}
