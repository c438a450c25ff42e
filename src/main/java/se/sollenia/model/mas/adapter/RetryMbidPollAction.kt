package se.sollenia.model.mas.adapter

// Polls the MBID status again with the retries that are left.
internal class RetryMbidPollAction(private val adapter: MasAdapter, private val remainingRetries: Int) {
    suspend fun run() {
        // The count is fixed at construction, so running twice polls twice with it.
        adapter.pollMbid(remainingRetries)
    }
}
