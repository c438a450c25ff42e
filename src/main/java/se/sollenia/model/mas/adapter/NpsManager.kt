package se.sollenia.model.mas.adapter

import android.content.Context
import app.core.BackendProvider
import se.sollenia.model.mas.adapter.model.MasError
import api.requests.MasSignals

/** Rejects the NPS survey through the [MasSignals] service. */
class NpsManager(context: Context?, backendProvider: BackendProvider) {

    /**
     * The cast runs at construction; a session adapter that is not MasSignals throws
     * ClassCastException.
     */
    @JvmField
    val service: MasSignals = backendProvider.getSessionAdapter() as MasSignals

    /** Rejects the NPS survey and returns the error, if any. */
    suspend fun rejectNpSurvey(): MasError? {
        val result = service.fetchSettings()
        // Returns null when the result carries no error.
        return result.error?.let {
            MasError.fromSignal(it)
        }
    }
}
