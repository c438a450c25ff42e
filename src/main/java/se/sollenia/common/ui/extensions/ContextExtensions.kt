package se.sollenia.common.ui.extensions

import android.content.Context

/** This context with the language the user picked in the app, or as it is when none is picked. */
fun Context.wrapContext(): Context {
    val locale = app.prefs.LocalePrefs(this).locale ?: return this
    return createConfigurationContext(android.content.res.Configuration(resources.configuration).apply { setLocale(locale) })
}
