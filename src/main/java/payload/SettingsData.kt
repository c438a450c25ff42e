package payload

/** Updated settings that a backend adapter hands to its MasSettingsListener. */
class SettingsData
