package app.notification

/** Whether this device is registered for push messages at the notification hub. */
enum class PushDevicesRegistrationState { REGISTERED, NOT_REGISTERED }
