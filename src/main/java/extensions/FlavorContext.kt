package extensions

import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext
import se.sollenia.common.util.BuildConfigUtil

/**
 * The customer group whose personalised content this build asks for: company builds get the
 * corporate content, private and youth builds the private content.
 */
fun currentFlavorContext(): PersonalisedContentFlavorContext? = when (BuildConfigUtil.Flavor.current()) {
    BuildConfigUtil.Flavor.COMPANY -> PersonalisedContentFlavorContext.CORPORATE
    BuildConfigUtil.Flavor.PRIVATE, BuildConfigUtil.Flavor.YOUTH -> PersonalisedContentFlavorContext.PRIVATE
}
