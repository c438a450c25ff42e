package app.privacy

import androidx.lifecycle.ViewModel
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import kotlinx.coroutines.flow.MutableStateFlow

/** The statistics consent: [PrivacyStatusCallback] sets it from Adobe's privacy status, read at once and after each change. */
class StatisticsConsentViewModel : ViewModel() {
    data class State(val consentGiven: Boolean = false)

    val stateFlow = MutableStateFlow(State())

    init {
        MobileCore.getPrivacyStatus(PrivacyStatusCallback(this))
    }

    /** Gives or withdraws the consent at the analytics SDK. */
    fun setConsent(given: Boolean) {
        MobileCore.setPrivacyStatus(if (given) MobilePrivacyStatus.OPT_IN else MobilePrivacyStatus.OPT_OUT)
        MobileCore.getPrivacyStatus(PrivacyStatusCallback(this))
    }
}
