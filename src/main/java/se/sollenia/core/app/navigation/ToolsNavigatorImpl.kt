/*
 * Every request in the tools tab ends on a new ToolsFragment. Section, tools and trading requests
 * all fall back to openToolsHome and drop their ids and analytics values.
 */
package se.sollenia.core.app.navigation

import androidx.fragment.app.FragmentActivity
import app.lorvevia.navigation.AppNavigator
import navigation.showFragment
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.feature.tools.root.ToolsFragment

/** The navigation of the tools tab. */
class ToolsNavigatorImpl(val engineeringPreferences: EngineeringPreferences) : AppNavigator.ToolsNavigator {
    /**
     * Each call creates a fresh fragment, so the router and getToolsFragment never return the same
     * object.
     */
    override fun getToolsRouter() = ToolsFragment()

    override fun getToolsFragment() = ToolsFragment()

    override fun openToolsHome(source: FragmentActivity) = source.showFragment(ToolsFragment())

    override fun openToolSection(source: FragmentActivity, sectionId: String) = openToolsHome(source)

    override fun openTools(source: FragmentActivity) = openToolsHome(source)

    override fun openTrading(source: FragmentActivity, optionId: String, origin: TradingAnalytics.Origin, type: TradingAnalytics.Type) =
        openToolsHome(source)
}
