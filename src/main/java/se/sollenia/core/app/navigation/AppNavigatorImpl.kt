package se.sollenia.core.app.navigation

import androidx.fragment.app.FragmentActivity
import app.lorvevia.navigation.AppNavigator
import navigation.showFragment
import se.sollenia.core.app.onboarding.ImproveCategorizationFragment

/** The application's navigator: each flow's navigation goes to the navigator the graph built for it. */
class AppNavigatorImpl(
    private val buntFlowNavigator: AppNavigator.BuntFlowNavigator,
    private val intentBuntResolver: AppNavigator.IntentBuntResolver,
    private val tabMarker: AppNavigator.ReservedNavigationMarkerTwo,
    private val supportNavigator: AppNavigator.SupportNavigator,
    private val toolsNavigator: AppNavigator.ToolsNavigator,
    private val agreementNavigator: AppNavigator.AgreementFlowNavigator,
    private val marker: AppNavigator.ReservedNavigationMarker,
) : AppNavigator {
    override fun getBuntFlowNavigator() = buntFlowNavigator

    override fun getToolsNavigator() = toolsNavigator

    override fun getAgreementNavigator() = agreementNavigator

    override fun getSupportNavigator() = supportNavigator

    override fun getIntentBuntResolver() = intentBuntResolver

    /** The onboarding of the categorisation: the user sorts transactions into categories. */
    override fun openOnboarding(activity: FragmentActivity) =
        activity.showFragment(ImproveCategorizationFragment.newInstance(suggestions = null, fromTools = false))
}
