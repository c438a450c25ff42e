/*
 * Stores the chosen Locale through LocalePrefs and reads it back, also from a second instance, so
 * the value outlives the object that wrote it. A locale with a country and one with only a
 * language both round-trip unchanged. Setting null clears the stored value, after which locale
 * reads null.
 */
package app.prefs

import java.util.Locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalePrefsTest {
    private val prefs = LocalePrefs(RuntimeEnvironment.getApplication())

    @Test
    fun selectedLocaleIsKeptWithAndWithoutCountryAndCanBeCleared() {
        prefs.setLocale(Locale("sv", "SE"))
        // A new LocalePrefs over the same application sees the value written by the first.
        assertEquals(Locale("sv", "SE"), LocalePrefs(RuntimeEnvironment.getApplication()).locale)
        prefs.setLocale(Locale("en"))
        assertEquals(Locale("en"), prefs.locale)
        prefs.setLocale(null)
        assertNull(prefs.locale)
    }
}
