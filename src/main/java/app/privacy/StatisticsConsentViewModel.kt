package app.privacy

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The statistics consent: [PrivacyStatusCallback] sets it from Adobe's privacy status. */
class StatisticsConsentViewModel : ViewModel() {
    data class State(val consentGiven: Boolean = false)

    val stateFlow = MutableStateFlow(State())
}
