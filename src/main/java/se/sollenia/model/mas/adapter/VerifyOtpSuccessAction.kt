package se.sollenia.model.mas.adapter

import se.sollenia.model.mas.adapter.model.SebMbidStatus

// Marks the MBID request as complete and finishes the login.
internal class VerifyOtpSuccessAction(private val adapter: MasAdapter) {
    suspend fun run() {
        // Status is set first so the notifier and loginCompleted both see requestComplete.
        adapter.mbidStatus = SebMbidStatus.requestComplete
        adapter.errorNotifier.showMbidStatus(adapter.mbidStatus)
        adapter.loginCompleted()
    }
}
