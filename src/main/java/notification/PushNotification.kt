package notification

/** A push message that reached the app while a screen shows; the expenses screen takes it and does nothing with it. */
class PushNotification
