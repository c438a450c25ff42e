package se.sollenia.common.preferences

/** The common preferences, under the name the support screen injects them. */
typealias CommonPreferences = PreferencesStore
