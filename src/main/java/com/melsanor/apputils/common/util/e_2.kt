package com.melsanor.apputils.common.util

import java.util.Locale

/** The program's own locale constants under this package: [a] is Swedish as spoken in Sweden. */
object e_2 {
    @JvmField
    val a: Locale = Locale("sv", "SE")
}
