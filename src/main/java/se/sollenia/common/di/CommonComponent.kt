package se.sollenia.common.di

import apphost.AppHost

/** The app-wide dependencies that the application object hands out (ComponentProvider.getDependencies). */
interface CommonComponent {
    fun appHost(): AppHost
}
