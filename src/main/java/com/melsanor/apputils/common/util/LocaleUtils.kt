package com.melsanor.apputils.common.util

import java.util.Locale

/** The device's locale, as it stood when the app started, before the app set its own. */
object LocaleUtils {
    @JvmField
    val defaultLocale: Locale = Locale.getDefault()
}
