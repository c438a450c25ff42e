package se.sollenia.feature.tools.settings.theme

/**
 * The theme setting's view model as galnera.SettingsComponent keys it in its view model factory.
 * Nothing asks that factory for it and nothing builds one (the provider it is keyed to has no theme
 * case), so the type holds no members.
 */
interface ThemeModule
