package com.melsanor.apputils.common.util

import java.util.Locale

/** The program's own locale constants under this package: [SWEDISH] is Swedish as spoken in Sweden. */
object AppLocales {
    @JvmField
    val SWEDISH: Locale = Locale("sv", "SE")
}
