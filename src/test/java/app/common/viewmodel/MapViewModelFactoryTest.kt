/*
 * Checks that the view model factory builds each mapped class from its entry, which may be a
 * Provider or a plain function, and that it refuses an unmapped class.
 */
package app.common.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MapViewModelFactoryTest {
    open class First : ViewModel()
    class Second : First()
    class Unmapped : ViewModel()

    @Test
    fun makesEachClassWithItsProviderOrFunction() {
        val first = First()
        val factory = MapViewModelFactory(
            mapOf(
                First::class.java to Provider { first },
                Second::class.java to { Second() },
            ),
        )

        /**
         * The Provider returns one held instance, so create hands back that same object.
         */
        assertSame(first, factory.create(First::class.java))
        assertTrue(factory.create(Second::class.java) is Second)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unmappedClassIsRefused() {
        MapViewModelFactory(mapOf(First::class.java to { First() })).create(Unmapped::class.java)
    }
}
