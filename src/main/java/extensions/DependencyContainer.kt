package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.aggregation.updatesheet.UpdateProvidersSheetFragment

/** What the overview's listeners reach through their fragment: the credentials updater (router() in the old overview's words). */
class DependencyContainer {
    fun credentialsUpdater() = CredentialsUpdater

    fun router() = CredentialsUpdater
}

/** Updates the credentials of the connected providers through the update-providers sheet. */
object CredentialsUpdater {
    fun launch(activity: FragmentActivity) = UpdateProvidersSheetFragment().show(activity.supportFragmentManager, "update_providers")

    fun open(activity: FragmentActivity) = launch(activity)
}

@Suppress("UNUSED_PARAMETER")
fun getDependencyContainer(fragment: Fragment) = DependencyContainer()
