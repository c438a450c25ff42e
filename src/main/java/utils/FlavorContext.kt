package utils

import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext
import se.sollenia.common.util.BuildConfigUtil

/**
 * The personalised content flavour of the running app: private or corporate; null for the youth
 * app, which the personalised content service has no flavour for.
 */
fun flavorContext(): PersonalisedContentFlavorContext? =
    when (BuildConfigUtil.Flavor.current()) {
        BuildConfigUtil.Flavor.PRIVATE -> PersonalisedContentFlavorContext.PRIVATE
        BuildConfigUtil.Flavor.COMPANY -> PersonalisedContentFlavorContext.CORPORATE
        BuildConfigUtil.Flavor.YOUTH -> null
    }
