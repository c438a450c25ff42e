package se.sollenia.accounts.notifications.onboarding.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import app.prefs.NotificationPrefs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.notifications.PushMessagingManager

/**
 * The push onboarding screen: enable registers the device for push and marks the onboarding
 * completed; declineSetup marks it declined. Either way the screen closes.
 */
class NotificationsOnboardingPresenterImpl(
    @Suppress("unused") private val sebPreferences: SebPreferences,
    private val notificationPrefs: NotificationPrefs,
    private val pushMessagingManager: PushMessagingManager,
    screen: OnboardingScreen,
) : MvpPresenter<OnboardingView, OnboardingScreen>(screen), OnboardingContentView {

    /** A MAS failure shows its own dialog; any other failure the generic one. */
    fun enable(@Suppress("UNUSED_PARAMETER") isDeclineMessageEnabled: Boolean) {
        PresenterScopes.getStartedScope(this).launch {
            try {
                pushMessagingManager.registerNotHubDevice(true)
                notificationPrefs.setCompletedPushOnboarding(true)
                view.showSetupComplete()
            } catch (error: MasError) {
                view.showMasError(error)
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                view.showOnboardingDone()
            }
        }
    }

    fun declineSetup() {
        notificationPrefs.setDeclinedPushOnboarding(true)
        view.showSetupComplete()
    }

    // The onboarding screen shows no channel toggles and asks for no permission itself.
    override fun updateToggles(pushEnabled: Boolean, emailEnabled: Boolean, onSiteEnabled: Boolean) {}

    override fun requestPermissions() {}
}
