package demo

/** The demo mode settings, under the name the savings overview gives them. */
typealias DemoModePreferences = app.prefs.DemoModePrefs
