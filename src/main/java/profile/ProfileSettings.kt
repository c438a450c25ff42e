package profile

/** The Tink profile's settings, as MasProfileListener.onProfileSettingsUpdated hands them on. */
class ProfileSettings
