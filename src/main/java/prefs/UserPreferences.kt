package prefs

/** The savings preferences under the name the ISK details screen imports (what its adapter takes). */
typealias UserPreferences = app.prefs.SavingsPrefs
