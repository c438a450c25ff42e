/*
 * Keeps push-notification state in a private SharedPreferences file. It stores the onboarding and
 * permission flags, two device GUIDs, the current push user, a device creation time, and debug and
 * feature switches. Most values go through property delegates keyed by the constants below. The
 * two onboarding flags are read through private delegates but written directly with the editor
 * under the same keys. Each GUID getter creates and persists a random UUID the first time it finds
 * none.
 */
package app.prefs

import android.content.Context
import delegates.booleanPref
import delegates.longPref
import delegates.nullableStringPref
import java.util.UUID

class NotificationPrefs(context: Context) {
    private val sharedPreferences = context
            .getSharedPreferences(NOTIFICATION_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Read-only here; `setCompletedPushOnboarding` writes the same key, and `apply` updates the
     * in-memory map at once, so the next read sees it.
     */
    private val completedPushOnboarding by sharedPreferences.booleanPref(KEY_NOTIFICATION_COMPLETED_ONBOARDING, false)

    private val declinedPushOnboarding by sharedPreferences.booleanPref(KEY_NOTIFICATION_DECLINED_ONBOARDING, false)

    /**
     * `apply` commits to memory immediately and writes to disk asynchronously, returning Unit.
     */
    fun setCompletedPushOnboarding(completed: Boolean) = sharedPreferences.edit().putBoolean(KEY_NOTIFICATION_COMPLETED_ONBOARDING, completed).apply()

    fun setDeclinedPushOnboarding(declined: Boolean) = sharedPreferences.edit().putBoolean(KEY_NOTIFICATION_DECLINED_ONBOARDING, declined).apply()

    var declinedPushPermission by sharedPreferences.booleanPref(KEY_NOTIFICATION_DECLINED_PERMISSION, false)

    private var notHubDeviceGuidPref by sharedPreferences.nullableStringPref(KEY_NOTIFICATION_DEVICE_GUID)

    /**
     * Returns the stored device GUID, creating and storing a random one if it is missing or empty.
     */
    fun getNotHubDeviceGuid(): String {
        // Null and "" both count as missing: a new UUID is stored and returned, and later calls
        // return that stored value.
        return notHubDeviceGuidPref?.takeUnless { it.isEmpty() }
                ?: UUID.randomUUID().toString().also { notHubDeviceGuidPref = it }
    }

    private var tinkDeviceGuidPref by sharedPreferences.nullableStringPref(KEY_NOTIFICATION_TINK_DEVICE_GUID)

    /**
     * Same scheme under a separate key, so this GUID is independent of the other one.
     */
    fun getTinkDeviceGuid(): String {
        return tinkDeviceGuidPref?.takeUnless { it.isEmpty() }
                ?: UUID.randomUUID().toString().also { tinkDeviceGuidPref = it }
    }

    /**
     * Renames the JVM setter; otherwise it would be `setCurrentTinkPushUser(String)` and clash
     * with the explicit method below.
     */
    @set:JvmName("storeCurrentTinkPushUser")
    var currentTinkPushUser by sharedPreferences.nullableStringPref(KEY_CURRENT_TINK_PUSH_USER)

    fun setCurrentTinkPushUser(userId: String?) {
        currentTinkPushUser = userId
    }

    var lastTinkDeviceCreationTimePref by sharedPreferences.longPref(KEY_TINK_DEVICE_CREATION_TIME)

    /**
     * Debug switch to force showing the Tink warning dialog.
     */
    private val engineeringForceTinkWarningDialog by sharedPreferences.booleanPref(KEY_DEBUG_SHOW_TINK_WARNING, false)

    /**
     * Has no setter in this class; it changes only if its key is written elsewhere.
     */
    private val hasFeatureCardDeclinesPushNotification by sharedPreferences.booleanPref(KEY_FEATURE_CARD_DECLINES_PUSH, false)

    val isCompletedPushOnboarding: Boolean get() = completedPushOnboarding

    val isFeatureCardDeclinesPushEnabled: Boolean get() = hasFeatureCardDeclinesPushNotification

    private companion object {
        private const val NOTIFICATION_PREFERENCES_NAME = "notification_preferences"

        /**
         * Only silences IDE spell checking of the key string.
         */
        @Suppress("SpellCheckingInspection")
        private const val KEY_NOTIFICATION_COMPLETED_ONBOARDING = "nothub_seen_push_onboarding"

        @Suppress("SpellCheckingInspection")
        private const val KEY_NOTIFICATION_DECLINED_ONBOARDING = "nothub_has_declined_onboarding"

        @Suppress("SpellCheckingInspection")
        private const val KEY_NOTIFICATION_DECLINED_PERMISSION = "push_permission_declined"

        private const val KEY_NOTIFICATION_DEVICE_GUID = "nothub_device_guid"

        private const val KEY_NOTIFICATION_TINK_DEVICE_GUID = "nothub_tink_guid"

        private const val KEY_CURRENT_TINK_PUSH_USER = "current_push_user"

        private const val KEY_TINK_DEVICE_CREATION_TIME = "nothub_last_tink_device_creation_time"

        @Suppress("SpellCheckingInspection")
        private const val KEY_DEBUG_SHOW_TINK_WARNING = "nothub_force_show_tink_warning"

        private const val KEY_FEATURE_CARD_DECLINES_PUSH = "feature_card_declines_push"
    }
}
