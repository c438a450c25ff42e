/*
 * Receives an Adobe privacy status and records in the owner's state whether it is OPT_IN.
 */
package app.privacy

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.MobilePrivacyStatus
import kotlinx.coroutines.flow.update

class PrivacyStatusCallback(private val owner: StatisticsConsentViewModel) : AdobeCallback<Any> {
    override fun call(status: Any) {
        // A status of any other type throws ClassCastException here. OPT_OUT and UNKNOWN both map
        // to false.
        status as MobilePrivacyStatus
        owner.stateFlow.update {
            it.copy(consentGiven = status == MobilePrivacyStatus.OPT_IN)
        }
    }
}
