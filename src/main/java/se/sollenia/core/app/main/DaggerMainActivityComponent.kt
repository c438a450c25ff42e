package se.sollenia.core.app.main

import app.di.AppServices
import component.TinkComponent

/** Injects MainActivity from the app component, in the form MainActivity's onCreate calls. */
class DaggerMainActivityComponent private constructor(private val appServices: AppServices) {

    fun inject(activity: MainActivity) {
        activity.intentHandler = IntentHandler(appServices.getApplication())
    }

    class Factory {
        fun create(appServices: AppServices, tinkComponent: TinkComponent) = DaggerMainActivityComponent(appServices)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
