package se.sollenia.feature.tools.settings.disclaimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.mas.request.MasConfig
import app.privacy.StatisticsConsentViewModel
import copyright.CopyrightNotices
import se.sollenia.accounts.details.cardservices.WebActivity
import se.sollenia.compose.SebTheme
import se.sollenia.compose.components.SebDivider
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.settings.disclaimer.compose.AnalyticsDisclaimerScreen
import se.sollenia.feature.tools.settings.disclaimer.model.LegalAndSecurityEvent
import se.sollenia.ungdom.R

/**
 * The legal and security screen that the tools list opens: its rows ([LegalAndSecurityEvent]) open the copyright
 * notices, the bank's integrity policy and legal and security pages, and the statistics consent (the analytics SDK's
 * privacy status, [AnalyticsDisclaimerScreen]).
 */
class LegalAndSecurityFragment : Fragment() {

    /**
     * Scoped to this fragment and made by the default factory.
     */
    private val consent: StatisticsConsentViewModel by viewModels()

    /**
     * Compose state, so setting it recomposes the content; it lives on the fragment instance and
     * starts false in a new one.
     */
    private var statistics by mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SebTheme {
                    Surface {
                        // Read above the branch, so both screens get the same consent value.
                        val state by consent.stateFlow.collectAsState()
                        if (statistics) {
                            // Composed only with the consent screen, so system back returns to the
                            // rows there and keeps its default behaviour while the rows show.
                            BackHandler { statistics = false }
                            // The login flag is read from the application as the screen composes,
                            // and logging out expects the activity to be an AbstractBankActivity.
                            AnalyticsDisclaimerScreen(
                                state.consentGiven, (requireActivity().application as BaseApplication).isLoggedIn, consent::setConsent,
                                onBack = { statistics = false }, onLogOut = { (requireActivity() as AbstractBankActivity).requestLogout() },
                            )
                        } else {
                            LegalAndSecurityRows(state.consentGiven, ::onEvent)
                        }
                    }
                }
            }
        }

    private fun onEvent(event: LegalAndSecurityEvent) {
        when (event) {
            LegalAndSecurityEvent.ON_LICENSE_ITEM_CLICK -> CopyrightNotices.from(this).show(requireActivity())
            // With base URL B this opens B/legal/integrity-policy, titled with the string given.
            LegalAndSecurityEvent.ON_INTEGRITY_POLICY_ITEM_CLICK -> page(R.string.legal_integrity_policy_title, "integrity-policy")
            LegalAndSecurityEvent.ON_LEGAL_AND_SECURITY_ITEM_CLICK -> page(R.string.legal_and_security_title, "legal-and-security")
            // Setting the flag is enough: the content recomposes into the consent screen.
            LegalAndSecurityEvent.ON_STATISTICS_ITEM_CLICK -> statistics = true
        }
    }

    /** The bank's page [path] under legal, at the backend in use. */
    private fun page(title: Int, path: String) =
        WebActivity.launch(requireContext(), "${MasConfig.urlConfig.baseUrl}/legal/$path", getString(title))
}

@Composable
private fun LegalAndSecurityRows(consentGiven: Boolean, onEvent: (LegalAndSecurityEvent) -> Unit) {
    Column {
        // Each pair joins the event a row sends with its title, and the rows appear in this order.
        listOf(
            LegalAndSecurityEvent.ON_LICENSE_ITEM_CLICK to R.string.legal_licences_title,
            LegalAndSecurityEvent.ON_INTEGRITY_POLICY_ITEM_CLICK to R.string.legal_integrity_policy_title,
            LegalAndSecurityEvent.ON_LEGAL_AND_SECURITY_ITEM_CLICK to R.string.legal_and_security_title,
            LegalAndSecurityEvent.ON_STATISTICS_ITEM_CLICK to R.string.legal_statistics_title,
        ).forEach { (event, title) ->
            Column(Modifier.fillMaxWidth().clickable { onEvent(event) }.padding(16.dp)) {
                Text(stringResource(title))
                // Only the statistics row gets a caption, on or off by consentGiven.
                if (event == LegalAndSecurityEvent.ON_STATISTICS_ITEM_CLICK) {
                    Text(stringResource(if (consentGiven) R.string.legal_statistics_on else R.string.legal_statistics_off), style = MaterialTheme.typography.caption)
                }
            }
            // A divider follows every row, the last included.
            SebDivider()
        }
    }
}
