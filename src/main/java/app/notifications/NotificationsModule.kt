package app.notifications

import managermodules.ManagerModule

/**
 * The notification graph's module (NotificationComponent): one instance is the source of the
 * notification manager, the push decryptor, the context holder and the Tink devices repository.
 */
class NotificationsModule(id: Int) : ManagerModule(id)
