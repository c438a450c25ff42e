package com.melsanor.apputils.common.util

import java.util.Locale

/**
 * The locale that this text names, as language and optional country: "sv_SE" or "en".
 */
fun String.toLocale(): Locale {
    val parts = split('_', limit = 2)
    return if (parts.size == 2) Locale(parts[0], parts[1]) else Locale(parts[0])
}
