/*
 * Sets mbidStatus to requestComplete, shows it through errorNotifier, then calls loginCompleted.
 */
package se.sollenia.model.mas.adapter

import se.sollenia.model.mas.adapter.model.SebMbidStatus

internal suspend fun MasAdapter.runCheckDigipassVerifyBankIdToPendingLogin() = run {
    mbidStatus = SebMbidStatus.requestComplete
    errorNotifier.showMbidStatus(mbidStatus)
    loginCompleted()
}
