package app.di

import android.content.Context

/** Holds the context under which SecureStorage keeps its key files. */
class KeyStoreAccess(val context: Context)
