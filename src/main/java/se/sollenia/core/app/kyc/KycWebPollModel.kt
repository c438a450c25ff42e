/*
 * Turns the KYC manager's status poll into an RxJava Single for the web agreement status view,
 * running the coroutine call on the main dispatcher.
 */
package se.sollenia.core.app.kyc

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import se.sollenia.core.app.misc.webagreement.WebAgreementStatusView
import se.sollenia.model.mas.adapter.KycManager
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

class KycWebPollModel(masAdapter: MasAdapter) : WebAgreementStatusView {

  private val kycManager: KycManager = masAdapter.kycManager

  override fun pollStatus(): Single<WebAgreementPollStatus> = rxSingle(Dispatchers.Main) {
    val (value, error) = kycManager.pollKycWebStatus()
    // When the returned pair carries an error, the Single fails with it. Otherwise the value is
    // emitted.
    if (error != null) throw error
    value
  }
}
