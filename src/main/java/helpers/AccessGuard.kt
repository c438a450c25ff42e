package helpers

/**
 * The demo mode switch under the name the dashboard settings' toggles (SwitchClickListener 22/24)
 * use: isBlocked/showBlockedMessage, as the file dispatcher asks DemoMode.
 */
typealias AccessGuard = app.util.DemoMode
