package com.melsanor.apputils.common.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import java.util.Locale

/**
 * Keeps the app in one language of [supportedLocales]: the one the user picked, or else the
 * device's own when the app supports it. The application registers it for configuration changes
 * and activity starts, so each activity and a changed configuration keep that language.
 */
class LocaleHelper(private val context: Context, private val supportedLocales: List<Locale>) :
    ComponentCallbacks, Application.ActivityLifecycleCallbacks {

    private var current: Locale? = null

    /** The device's language when the app supports it, else the first supported language. */
    val automaticallyPickedLocale: Locale
        get() = supportedLocales.firstOrNull { it.language == LocaleUtils.defaultLocale.language } ?: supportedLocales.first()

    /** Puts the app in [locale]; tells whether that changed its language. */
    fun isLocaleChanged(locale: Locale): Boolean {
        val changed = locale != current
        applyLocale(locale)
        return changed
    }

    fun applyLocale(locale: Locale) {
        current = locale
        Locale.setDefault(locale)
        update(context.resources, locale)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        current?.let { update(context.resources, it) }
    }

    override fun onLowMemory() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current?.let { update(activity.resources, it) }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    @Suppress("DEPRECATION")
    private fun update(resources: Resources, locale: Locale) {
        if (resources.configuration.locales[0] == locale) return
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
