/*
 * Holds the BaseApplication and exposes it both as app and as the Java field application.
 */
package app.di

import se.sollenia.core.app.main.BaseApplication

class AppModule(val app: BaseApplication) { @JvmField val application: BaseApplication = app }
