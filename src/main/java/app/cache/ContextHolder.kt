package app.cache

import android.content.Context

/**
 * Keeps a reference to the given Context while this holder lives.
 */
class ContextHolder(
    val context: Context
)
