package se.sollenia.core.app.navigation

import androidx.fragment.app.FragmentActivity
import app.lorvevia.navigation.AppNavigator
import navigation.showFragment
import se.sollenia.analytics.trackers.DigitalAgreementProcessAnalytics
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.dap.web.DigitalAgreementProcessWebFragment

/** Runs the digital agreement process: fetches the address of the customer's agreements and shows it. */
class NavigationPresenter(private val repository: NavigationRepository) : AppNavigator.AgreementFlowNavigator {
    override suspend fun runAgreementProcess(source: FragmentActivity, origin: DigitalAgreementProcessAnalytics.Origin): Any? =
        source.showFragment(DigitalAgreementProcessWebFragment.newInstance(repository.getAgreementsUri(), origin))
}
