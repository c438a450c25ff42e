package se.sollenia.loans.explore

import app.di.AppComponent
import app.prefs.DemoModePrefs

/** The demo mode preferences under the name the exploration screen reads off the app graph. */
val AppComponent.demoModePreferences: DemoModePrefs get() = getDemoModePreferences()
