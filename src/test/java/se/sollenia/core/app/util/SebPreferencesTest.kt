/*
 * Checks SebPreferences against the "preferences" SharedPreferences file it reads and writes. The
 * tests cover the stored login type, the one-time move of money pile values, the reset of piles
 * stored with the wrong type, and cycling the account list setting. They write raw values straight
 * into the file to set up the states the class must handle.
 */
package se.sollenia.core.app.util

import android.content.Context
import app.util.DemoMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SebPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val stored = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * DemoMode is switched through a static call, so it is turned off after every test to keep it
     * from reaching the next one.
     */
    @After
    fun leaveDemoMode() = DemoMode.setEnabled(false)

    @Test
    fun lastLoginTypeIsKeptAndAnUnknownOrdinalOrDemoModeReadsAsMobileBankId() {
        val prefs = SebPreferences(context)
        prefs.lastLoginType = SebPreferences.LoginType.digipass
        assertEquals(SebPreferences.LoginType.digipass, SebPreferences(context).lastLoginType)

        // Ordinal 7 matches no LoginType, and such a value is read as mbid.
        stored.edit().putInt("most_recent_login_type", 7).commit()
        assertEquals(SebPreferences.LoginType.mbid, prefs.lastLoginType)

        stored.edit().putInt("most_recent_login_type", SebPreferences.LoginType.none.ordinal).commit()
        DemoMode.setEnabled(true)
        prefs.lastLoginType = SebPreferences.LoginType.digipass
        // While demo mode is on, the getter reports mbid and the setter leaves the stored value
        // alone, so none comes back once demo mode is off.
        assertEquals(SebPreferences.LoginType.mbid, prefs.lastLoginType)
        DemoMode.setEnabled(false)
        assertEquals(SebPreferences.LoginType.none, prefs.lastLoginType)
    }

    @Test
    fun firstStartMovesLegacyIntMoneypilesToLongsAndDropsOldConverterValues() {
        // Piles 1 and 3 are stored as Int, pile 2 is absent and fromAmount is set; constructing
        // SebPreferences performs the move.
        stored.edit().clear().putInt("moneypile_1", 250).putInt("moneypile_3", 900).putString("fromAmount", "12").commit()
        val prefs = SebPreferences(context)
        assertEquals(250L, prefs.getMoneypile(context.resources, 1))
        // Pile 2 was never stored, so it reads the default from resources, 5000 here.
        assertEquals(5000L, prefs.getMoneypile(context.resources, 2))
        assertEquals(900L, prefs.getMoneypile(context.resources, 3))
        assertFalse(stored.contains("fromAmount"))
        assertEquals(1, stored.getInt("prefs_version", 0))
    }

    @Test
    fun aPileStoredAsAnotherTypeClearsAllPilesBackToTheDefaults() {
        SebPreferences(context).setMoneypile(1, 300L)
        stored.edit().putString("moneypile_2", "x").commit()
        val prefs = SebPreferences(context)
        // Pile 2 holds a string, so construction puts every pile back to its default; the saved
        // 300 for pile 1 now reads as 1000.
        assertEquals(5000L, prefs.getMoneypile(context.resources, 2))
        assertEquals(1000L, prefs.getMoneypile(context.resources, 1))
    }

    @Test
    fun accountListSettingTogglesThroughTheValuesAndWraps() {
        val prefs = SebPreferences(context)
        stored.edit().putString("setting_show_in_account_list", "0").commit()
        assertEquals(true, prefs.isDisplayBalanceHidden())
        prefs.toggleAccountListSetting(context.resources)
        assertEquals("1", prefs.getDisplayBalanceSettings())
        prefs.toggleAccountListSetting(context.resources)
        assertEquals("0", prefs.getDisplayBalanceSettings())
    }
}
