package extensions

import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext
import se.sollenia.common.util.BuildConfigUtil

/**
 * The customer group whose personalised content this build asks for: company builds get the
 * corporate content, private builds the private content; null for the youth build, which the
 * personalised content service has no flavour for (its callers then ask nothing).
 */
fun currentFlavorContext(): PersonalisedContentFlavorContext? = when (BuildConfigUtil.Flavor.current()) {
    BuildConfigUtil.Flavor.COMPANY -> PersonalisedContentFlavorContext.CORPORATE
    BuildConfigUtil.Flavor.PRIVATE -> PersonalisedContentFlavorContext.PRIVATE
    BuildConfigUtil.Flavor.YOUTH -> null
}
