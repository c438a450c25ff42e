package dependencies

import app.di.AppServices
import app.prefs.NotificationPrefs
import component.TinkComponent
import inject.Provider
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.notifications.PushMessagingManager

/*
 * The providers the notifications onboarding screen builds its presenter from, under the screen's
 * names; each gives what OnboardingPresenterFactory reads at the place the screen hands it in.
 */

class ServicesDependencyProvider(private val services: AppServices) : Provider<SebPreferences> {
    override fun get(): SebPreferences = services.getSebPreferences()
}

class ServicesSecondaryDependencyProvider(private val services: AppServices) : Provider<NotificationPrefs> {
    override fun get(): NotificationPrefs = services.getNotificationPrefs()
}

class NotificationsDependencyProvider(private val component: TinkComponent) : Provider<PushMessagingManager> {
    override fun get(): PushMessagingManager = component.pushMessagingManager()
}
