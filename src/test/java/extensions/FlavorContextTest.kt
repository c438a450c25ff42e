package extensions

import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext

class FlavorContextTest {

    /** The youth build asks for the private customers' personalised content. */
    @Test
    fun youthBuildAsksForPrivateContent() {
        assertEquals(PersonalisedContentFlavorContext.PRIVATE, currentFlavorContext())
        assertEquals(currentFlavorContext(), utils.flavorContext())
    }
}
