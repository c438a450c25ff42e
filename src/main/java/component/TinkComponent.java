/*
 * Declares the accessors that give callers the push notification repository and manager, the
 * system NotificationManager, and the Tink repository, session, key store and policy;
 * notificationsService is a default that hands back the same object.
 */
package component;

import android.app.NotificationManager;

import se.sollenia.lib.data.repositories.tink.TinkSessionRepository;
import se.sollenia.lib.domain.tink.TinkSession;
import se.sollenia.lib.domain.tink.TinkKeyStore;
import se.sollenia.lib.domain.tink.TinkPolicy;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.notifications.repository.PushNotificationsRepository;

public interface TinkComponent {
    /**
     * Implementations must supply this one; the default alias below simply delegates to it.
     */
    PushNotificationsRepository pushNotificationsRepository();

    /** The push notifications repository under the name the push setup screen reads it. */
    default PushNotificationsRepository notificationsService() { return pushNotificationsRepository(); }

    PushMessagingManager pushMessagingManager();

    NotificationManager notificationManager();

    TinkSessionRepository tinkRepository();

    TinkSession tinkSession();

    TinkKeyStore tinkKeyStore();

    TinkPolicy tinkPolicy();
}
