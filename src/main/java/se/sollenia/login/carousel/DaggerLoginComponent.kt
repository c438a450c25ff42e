/*
 * Wires LoginFragment's dependencies by hand from AppServices. inject builds a slideshow
 * repository backed by a JSON file in the app's files folder. It then sets the demo mode
 * preferences, a deep link parser and a LoginPresenterImpl on the fragment. Each inject call
 * creates these objects anew.
 */
package se.sollenia.login.carousel

import app.di.AppServices
import backend.GetBackendStatusUseCase
import device.flag.BankIdInstallationChecker
import java.io.File
import se.sollenia.common.deeplinking.DeeplinkParser
import se.sollenia.common.ui.extensions.isBankIdAppInstalled
import se.sollenia.login.carousel.mvp.CarouselPresenter
import se.sollenia.login.carousel.mvp.LoginPresenterImpl
import se.sollenia.login.carousel.repository.SlideshowRepository

/**
 * Injects LoginFragment from the app component, in the form its onAttach calls: the carousel's
 * presenter over the slideshow (cached in a file of the app's files folder) and the session.
 */
class DaggerLoginComponent private constructor(private val services: AppServices) {

    fun inject(fragment: LoginFragment) {
        val context = services.getApplication()
        // The connectivity monitor serves as the session for both the carousel presenter and the
        // backend status use case.
        val session = services.getConnectivityMonitor()
        val slideshow = SlideshowRepository(
            context,
            File(context.filesDir, "carousel_images.json").path,
            services.getMoshi(),
            services.getLordaVanService(),
            services.getEngineeringPreferences(),
        )
        fragment.demoModePreferences = services.getDemoModePrefs()
        fragment.deepLinkParser = DeeplinkParser()
        fragment.presenter = LoginPresenterImpl(
            CarouselPresenter(services.getSebPreferences(), slideshow, session, GetBackendStatusUseCase(session)),
            context,
            services.getEngineeringPreferences(),
            object : BankIdInstallationChecker {
                // BankID presence is checked on each call rather than once at injection.
                override fun isInstalled() = isBankIdAppInstalled(context)
            },
        )
    }

    class Factory {
        /**
         * create only wraps the services; nothing is built until inject runs.
         */
        fun create(services: AppServices) = DaggerLoginComponent(services)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
