package utils

import extensions.currentFlavorContext
import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext

/** [currentFlavorContext] under the name these callers import. */
fun flavorContext(): PersonalisedContentFlavorContext? = currentFlavorContext()
