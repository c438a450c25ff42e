/*
 * Registers this phone with two push backends, a notification hub device and a Tink device and
 * user profile, and keeps their settings in step with the app's Android notification channels and
 * locale. Device records are built from preference values, the app version and the Firebase token,
 * then sent through the repository or the two Tink use cases. NotificationPrefs holds the state
 * shared across calls: device GUIDs, the Tink device creation time and the push onboarding flag.
 * LocalePrefs holds the chosen locale and the last hub language. Incoming hub payloads are
 * decrypted and checked by decryptNotHubPayload.
 */
package se.sollenia.notifications

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import navigation.showFragment
import se.sollenia.accounts.overview.oneliners.SetupPushNotificationsFragment
import android.content.Context
import android.app.NotificationManager
import android.os.Build
import app.notification.NotHubDevice
import app.notification.NotHubSubscription
import app.notification.NotHubSubscriptions
import app.prefs.LocalePrefs
import app.prefs.NotificationPrefs
import com.google.firebase.FirebaseException
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi
import helpers.createNotificationChannels
import helpers.isChannelEnabled
import helpers.setChannelSettingsToUserProfile
import result.dataOrNull
import notificationsettings.ChannelSettings
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.threeten.bp.ZonedDateTime
import logging.TimberLogger
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.lib.domain.model.result.dataOrThrow
import se.sollenia.lib.domain.model.tink.TinkDevice
import se.sollenia.lib.domain.tink.TinkPolicy
import se.sollenia.lib.domain.tink.TinkSession
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.notifications.model.api.NotHubSubscriptionGroup
import se.sollenia.notifications.model.channel.SebNotificationGroup
import se.sollenia.notifications.model.channel.SebNotificationsChannel
import se.sollenia.notifications.model.fcm.DecryptionFailedException
import se.sollenia.notifications.model.fcm.NotHubDecryptedData
import se.sollenia.notifications.repository.NotificationDecryptor
import se.sollenia.notifications.repository.PushNotificationsRepository
import se.sollenia.notifications.util.PushMessagingManagerUtil
import se.sollenia.ungdom.R
import java.util.Locale

/**
 * Has no mutable fields of its own; everything it keeps between calls is written to
 * pushPreferences or localePreferences.
 */
class PushMessagingManager(
    val context: Context,
    val moshi: Moshi,
    val repository: PushNotificationsRepository,
    val pushPreferences: NotificationPrefs,
    val localePreferences: LocalePrefs,
    val notificationManager: NotificationManager,
    val pushEncryptionHelper: NotificationDecryptor,
    val notificationFactory: ContextHolder,
    val getTinkDevicesUseCase: TinkPolicy,
    val updateTinkDeviceUseCase: TinkSession,
) {

    /**
     * The profile step is skipped when no profile can be fetched, but the payments and general
     * channels are created either way.
     */
    suspend fun setupTinkNotificationChannels(clear: Boolean) {
        getTinkUserProfile()?.also {
            setChannelSettingsToUserProfile(it, clear)
        }

        createNotificationChannels(SebNotificationGroup.GROUP_PAYMENTS, context, notificationManager, pushPreferences.isFeatureCardDeclinesPushEnabled)
        createNotificationChannels(SebNotificationGroup.GROUP_GENERAL, context, notificationManager, pushPreferences.isFeatureCardDeclinesPushEnabled)
    }

    /**
     * A failed fetch becomes null, so callers treat it like a missing profile.
     */
    suspend fun getTinkUserProfile() = repository.getTinkUserProfile().dataOrNull()

    suspend fun ensureLocaleIsSynced(withTinkProfile: Boolean) {
        val isPushEnabled = false
        // A null pair means there is nothing to compare, and the method returns early.
        val (device: NotHubDevice?, tinkProfile: TinkUserProfile?) = getPushDeviceConfigs(withTinkProfile) ?: return

        val pushLocale = localePreferences.locale
        val isPushLocaleSynced = if (isPushEnabled && device != null) {
            val compareAsLanguage = (pushLocale ?: Locale.getDefault()).language.let { if (it.startsWith("sv")) "sv" else "en" }
            device.language.equals(compareAsLanguage, true)
        } else {
            true
        }

        val isTinkLocaleSynced = if (tinkProfile != null) {
            // The profile locale is compared case-insensitively against "sv_SE" or "en_US", using
            // the same "sv" prefix rule as the push device.
            val compareAsLocale = (pushLocale ?: Locale.getDefault()).language.let { if (it.startsWith("sv")) "sv_SE" else "en_US" }
            // Example: app locale sv_FI gives "sv_SE", which matches a profile locale of "SV_se";
            // de_DE gives "en_US".
            tinkProfile.locale.equals(compareAsLocale, true)
        } else {
            true
        }

        // A mismatch forces isLocaleChanged to true, but onLanguageChanged still does nothing
        // until push onboarding is completed.
        if (!isPushLocaleSynced || !isTinkLocaleSynced) {
            onLanguageChanged(true, localePreferences.locale ?: Locale.getDefault(), withTinkProfile, isPushEnabled)
        }
    }

    suspend fun getPushDeviceConfigs(withTinkProfile: Boolean): Pair<NotHubDevice?, TinkUserProfile?>? {
        val notHubDevice = null
        val tinkUserProfile = if (withTinkProfile) getTinkUserProfile() else null

        return if (notHubDevice != null || tinkUserProfile != null) Pair(notHubDevice, tinkUserProfile) else null
    }

    suspend fun registerNotHubDevice(isPushEnabled: Boolean) {
        // Passing null builds the device with the system default locale.
        repository.registerDevice(createNotHubDevice(null))

        // All three card subscriptions share one enabled flag.
        val newSubscriptions = NotHubSubscriptions(
            purchasesSubscription = NotHubSubscription(isPushEnabled, NotHubSubscriptionGroup.CARD_PURCHASE),
            refundsSubscriptions = NotHubSubscription(isPushEnabled, NotHubSubscriptionGroup.REFUNDED_CARD_PURCHASE),
            declinesSubscription = NotHubSubscription(isPushEnabled, NotHubSubscriptionGroup.DECLINED_CARD_PURCHASE),
        )

        if (!isPushEnabled) {
            repository.updateDeviceSubscriptions(pushPreferences.getNotHubDeviceGuid(), newSubscriptions)
        }

        createNotificationChannels(SebNotificationGroup.GROUP_CARDS, context, notificationManager, pushPreferences.isFeatureCardDeclinesPushEnabled)
    }

    suspend fun createNotHubDevice(locale: Locale?): NotHubDevice {
        val language = (locale ?: Locale.getDefault()).language

        // Any language code starting with "sv" maps to "sv"; every other code, for example "fi" or
        // "de", maps to "en".
        val notHubLanguage = if (language.startsWith("sv")) "sv" else "en"
        // Every device build records its language here as a side effect.
        localePreferences.notHubLocale = notHubLanguage

        val appVersion = BuildConfigUtil.getAppVersion()
        val deviceGuid = pushPreferences.getNotHubDeviceGuid()
        // A missing token aborts the build with IllegalStateException, so no device is built
        // without one.
        val pushToken = getPushToken() ?: throw IllegalStateException("Push token is null")
        val encryptionKeyAlias = pushEncryptionHelper.keyAlias
        // publicKey carries the decryptor's key alias, and tokenCreatedAt is the build time
        // formatted by PushMessagingManagerUtil.dateFormatter.
        return NotHubDevice(
            appId = appVersion,
            deviceGuid = deviceGuid,
            deviceToken = pushToken,
            language = notHubLanguage,
            osType = "ANDROID",
            publicKey = encryptionKeyAlias,
            tokenCreatedAt = PushMessagingManagerUtil.dateFormatter.format(ZonedDateTime.now()),
        )
    }

    /**
     * Only FirebaseException is logged and turned into null; any other exception reaches the
     * caller.
     */
    suspend fun getPushToken(): String? = try {
        FirebaseMessaging.getInstance().token.await()
    } catch (ex: FirebaseException) {
        TimberLogger.error(ex, "Unable to get firebase token")
        null
    }

    // Decryption, parsing and validation failures are all reported as DecryptionFailedException
    fun decryptNotHubPayload(encryptedKey: String, encryptedData: String): NotHubDecryptedData {
        try {
            val dcs: String = pushEncryptionHelper.decrypt(encryptedKey, encryptedData)
            // A JSON null literal makes Moshi return null. That case and the blank-field check
            // both end in the catch block below.
            return moshi.adapter(NotHubDecryptedData::class.java).fromJson(dcs)?.also { msg ->
                if (msg.metaData.id.isBlank() || msg.metaData.type.isBlank() || msg.metaData.sentAt.isBlank() || msg.title.isBlank() || msg.body.isBlank()) {
                    throw Exception("Payloads must not have blank fields")
                }
            } ?: throw IllegalStateException("Notification payload cannot be null")
        } catch (ex: Exception) {
            throw DecryptionFailedException(ex)
        }
    }

    /**
     * enableAfterLogin is used as the clear flag for the channel setup. With push disabled,
     * nothing is sent and Result.Idle is returned.
     */
    suspend fun registerTinkDevice(enableAfterLogin: Boolean, pushEnabled: Boolean): Result<Unit> {
        if (pushEnabled) {
            setupTinkNotificationChannels(enableAfterLogin)
            return updateTinkDeviceUseCase.update(getTinkDevice(context))
        }
        return Result.Idle
    }

    /** Sends this phone's device, as [getTinkDevice] builds it, to the aggregator again. */
    suspend fun updateTinkDevice(): Result<Unit> = updateTinkDeviceUseCase.update(getTinkDevice(context))

    /**
     * TinkDevice is built from positional arguments, so their order must match its constructor.
     */
    fun getTinkDevice(context: Context): TinkDevice {
        val appVersion = BuildConfigUtil.getAppVersion()
        var creationTime = pushPreferences.lastTinkDeviceCreationTimePref
        // Zero marks a device that was never created. The first call stores the current epoch
        // second, and later calls reuse it.
        if (creationTime == 0L) {
            creationTime = ZonedDateTime.now().toEpochSecond()
            pushPreferences.lastTinkDeviceCreationTimePref = creationTime
        }
        val timezone = PushMessagingManagerUtil.timezone
        val deviceId = pushPreferences.getTinkDeviceGuid()
        // runBlocking blocks the calling thread until Firebase answers. This applies even when the
        // method is reached from the suspending updateTinkSubscriptions.
        val pushToken = runBlocking(EmptyCoroutineContext) { getPushToken() } ?: throw IllegalStateException("Push token is null")
        // This value is in epoch milliseconds and is taken fresh on every build, while
        // creationTime is in seconds.
        val activationTime = System.currentTimeMillis()
        val sebVersion = "SEB ${context.resources.getString(R.string.app_flavor_youth)}/3.1.3"
        // Example: on Android release "14" this yields "SEB <app_flavor_youth>/3.1.3 (Android; 14;
        // <timezone>)".
        val sebVersionComplete = "$sebVersion (Android; ${Build.VERSION.RELEASE}; ${PushMessagingManagerUtil.timezone})"
        val type = "android"

        return TinkDevice(
            appVersion,
            creationTime,
            timezone,
            deviceId,
            pushToken,
            null,
            type,
            activationTime,
            sebVersionComplete,
        )
    }

    suspend fun updateTinkSubscriptions() {
        val tinkDevices = fetchTinkDevices()
        val tinkDevice = getTinkDevice(context)
        // Only the device id is compared, so a remote entry with an older token still counts as
        // this phone.
        val userHasTinkDevice = tinkDevices.any { it.deviceId == tinkDevice.deviceId }

        if (userHasTinkDevice) {
            // After onboarding, only the flags that differ are aligned. Before onboarding, the
            // channel settings are written into the profile without clearing and then saved.
            if (pushPreferences.isCompletedPushOnboarding) {
                alignTinkSubscriptionsWithChannels()
            } else {
                getTinkUserProfile()?.also {
                    setChannelSettingsToUserProfile(it, false)
                    repository.updateTinkUserProfile(it)
                }
            }
        }
    }

    suspend fun alignTinkSubscriptionsWithChannels() {
        val tinkProfile = getTinkUserProfile() ?: return
        val updatedChannelsSettings = getChannelSettings()
        val originalSubscriptions = tinkProfile.notificationSettings

        // A profile without notificationSettings counts as unchanged and is never saved here.
        // Example: the profile has lowBalance true while the low balance channel is off, so this
        // is true.
        val isChannelSettingsChanged = originalSubscriptions != null && (originalSubscriptions.doubleCharge != updatedChannelsSettings.doubleCharge ||
            originalSubscriptions.lowBalance != updatedChannelsSettings.lowBalance ||
            originalSubscriptions.einvoices != updatedChannelsSettings.einvoices ||
            originalSubscriptions.largeExpense != updatedChannelsSettings.largeExpense)

        if (isChannelSettingsChanged) {
            val channelSettings = getChannelSettings()
            // Differing flags are copied onto the profile's own settings object, so the saved
            // profile carries them. In the example, lowBalance becomes false and the other three
            // stay as they were.
            tinkProfile.notificationSettings?.let { settings ->
                if (settings.doubleCharge != channelSettings.doubleCharge) {
                    settings.doubleCharge = channelSettings.doubleCharge
                }
                if (settings.largeExpense != channelSettings.largeExpense) {
                    settings.largeExpense = channelSettings.largeExpense
                }
                if (settings.lowBalance != channelSettings.lowBalance) {
                    settings.lowBalance = channelSettings.lowBalance
                }
                if (settings.einvoices != channelSettings.einvoices) {
                    settings.einvoices = channelSettings.einvoices
                }
            }
            repository.updateTinkUserProfile(tinkProfile)
        }
    }

    suspend fun onLanguageChanged(isLocaleChanged: Boolean, locale: Locale, withTinkProfile: Boolean, updatePushDevice: Boolean) {
        // Nothing is updated when the caller reports no change or push onboarding is incomplete.
        if (!isLocaleChanged || !pushPreferences.isCompletedPushOnboarding) return

        if (withTinkProfile) {
            repository.updateTinkUserProfileLocale(locale)
        }

        if (updatePushDevice) {
            // The device is re-registered only if the hub already knows this phone's GUID.
            // Returning here ends the method, because this is the last step.
            getNotHubDeviceFromRemote() ?: return
            // createNotHubDevice also stores the new hub language in localePreferences.
            repository.registerDevice(createNotHubDevice(locale))
        }
    }

    suspend fun getNotHubDeviceFromRemote(): NotHubDevice? {
        val registeredDevices = repository.getRegisteredDevices(true)
        val deviceGuid = pushPreferences.getNotHubDeviceGuid()
        // Returns null when the list is empty or no GUID matches the stored one.
        return registeredDevices.firstOrNull { it.deviceGuid == deviceGuid }
    }

    /**
     * Waits for the devices from the policy repository's flow and unwraps them into a plain list.
     */
    suspend fun fetchTinkDevices(): List<TinkDevice> = getTinkDevicesUseCase.tinkRepository.getDevicesFlow().awaitResult().dataOrThrow()

    /**
     * With app notifications off as a whole, every flag is false whatever the single channels say.
     * The four positional arguments must follow ChannelSettings' parameter order.
     */
    fun getChannelSettings(): ChannelSettings = if (notificationManager.areNotificationsEnabled()) {
        ChannelSettings(
            isChannelEnabled(SebNotificationsChannel.TINK_EINVOICES, notificationManager),
            isChannelEnabled(SebNotificationsChannel.TINK_DOUBLE_CHARGE, notificationManager),
            isChannelEnabled(SebNotificationsChannel.TINK_LARGE_EXPENSE, notificationManager),
            isChannelEnabled(SebNotificationsChannel.TINK_LOW_BALANCE, notificationManager),
        )
    } else {
        ChannelSettings(false, false, false, false)
    }

    fun deleteUnusedNotificationChannels() {
        PushMessagingManagerUtil.obsoleteChannelIds.forEach { channel ->
            if (notificationManager.notificationChannels.any { it.id == channel }) {
                notificationManager.deleteNotificationChannel(channel)
            }
        }
    }

    /** Asks the user for the notification permission (a runtime permission from API 33), as the setup screen does. */
    fun requestNotificationPermission(activity: Activity) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)

    /** Opens the push notifications setup screen, which asks for the permission and turns the notifications on. */
    fun setupPushNotifications(activity: FragmentActivity) = activity.showFragment(SetupPushNotificationsFragment())
}
