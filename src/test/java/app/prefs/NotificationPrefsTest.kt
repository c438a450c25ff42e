/*
 * Checks the device GUIDs that NotificationPrefs creates on first request and keeps in the
 * "notification_preferences" shared preferences. Each new NotificationPrefs returns the stored
 * GUID.
 */
package app.prefs

import android.content.Context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationPrefsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun deviceGuidsAreMadeOnceKeptAndIndependent() {
        val guid = NotificationPrefs(context).getNotHubDeviceGuid()
        assertEquals(guid, NotificationPrefs(context).getNotHubDeviceGuid())
        // The Tink GUID is generated separately and differs from the nothub one.
        assertNotEquals(guid, NotificationPrefs(context).getTinkDeviceGuid())
    }

    @Test
    fun anEmptyStoredGuidIsReplaced() {
        // commit writes synchronously, so the empty value is stored before NotificationPrefs reads
        // it.
        context.getSharedPreferences("notification_preferences", Context.MODE_PRIVATE).edit()
            .putString("nothub_device_guid", "").commit()
        val guid = NotificationPrefs(context).getNotHubDeviceGuid()
        // The empty string counts as no GUID. A new 36-character one is made and stored, and the
        // next instance returns it.
        assertEquals(36, guid.length)
        assertEquals(guid, NotificationPrefs(context).getNotHubDeviceGuid())
    }
}
