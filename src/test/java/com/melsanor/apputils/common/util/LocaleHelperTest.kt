/*
 * Checks which locale LocaleHelper picks on its own from a supported list, and how choosing one
 * switches the app's resources and the JVM default locale.
 */
package com.melsanor.apputils.common.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {

    /**
     * Read when the test instance is built, before any switch, so restore() can undo the default
     * locale that isLocaleChanged sets.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(deviceLocale)

    /** The device's language is picked when supported, else the first supported one. */
    @Test
    fun picksTheDeviceLanguageWhenSupported() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's device runs in English, and the bare ENGLISH entry from the list is
        // returned rather than the device's own regional locale.
        assertEquals(Locale.ENGLISH, LocaleHelper(context, listOf(Locale.ENGLISH, AppLocales.SWEDISH)).automaticallyPickedLocale)
        // Relies on a non-Swedish device, so that this case reaches the fallback.
        assertEquals(AppLocales.SWEDISH, LocaleHelper(context, listOf(AppLocales.SWEDISH)).automaticallyPickedLocale)
    }

    /** Picking a language puts the app's resources in it; picking it again changes nothing. */
    @Test
    fun pickingALanguageSwitchesTheAppOnce() {
        val context = RuntimeEnvironment.getApplication()
        val helper = LocaleHelper(context, listOf(Locale.ENGLISH, AppLocales.SWEDISH))
        assertTrue(helper.isLocaleChanged(AppLocales.SWEDISH))
        assertEquals(AppLocales.SWEDISH, context.resources.configuration.locales[0])
        assertEquals(AppLocales.SWEDISH, Locale.getDefault())
        assertFalse(helper.isLocaleChanged(AppLocales.SWEDISH))
    }
}
