package se.sollenia.quicktransfer

import app.di.AppComponent
import app.di.AppServices
import se.sollenia.quicktransfer.mvp.QuickTransferModel
import se.sollenia.quicktransfer.mvp.QuickTransferPresenter

/**
 * The quick transfer dialog's graph, written by hand in place of Dagger's generated one: the
 * presenter over an interactor on the app's MAS adapter and backend provider.
 */
class DaggerQuickTransferComponent private constructor(private val appComponent: AppComponent) {

    fun inject(fragment: QuickTransferFragment) {
        fragment.presenter = QuickTransferPresenter(
            QuickTransferModel(appComponent.getMasAdapter(), appComponent.getCustomerChatService())
        )
    }

    class Builder {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        /** The core services are the app component's own (BaseApplication.coreComponent). */
        fun coreComponent(@Suppress("UNUSED_PARAMETER") coreComponent: AppServices) = this

        fun build() = DaggerQuickTransferComponent(appComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
