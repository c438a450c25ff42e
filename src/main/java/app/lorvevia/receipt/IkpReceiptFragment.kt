/*
 * Receipt screen for an IKP bunt. It reads the bunt from the "receipt" argument and always records
 * receipt tracking. It builds its presenter from the factory's IKP provider before calling super,
 * and keeps the base class's up arrow unchanged.
 */
package app.lorvevia.receipt

import android.os.Bundle
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.BuntTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.accounts.di.AccountsHostApplication
import app.extensions.getSebPreferences
import presenters.ReceiptPresenterFactory

class IkpReceiptFragment : BuntReceiptFragment<IkpBunt>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws IllegalStateException when the "receipt" argument is absent.
        bunt = requireArguments().getParcelable("receipt")
                ?: error("Arg ARG_RECEIPT required")

        // Runs on every `onCreate`, so a recreated fragment records the screen again.
        BuntTracker.trackReceipt(bunt, getSebPreferences().environment.name)
        AnalyticsTracker.trackScreen("bunt-receipt")
        val component = BaseApplication.getComponentFrom(requireContext())
        val accountsComponent = (requireActivity().application as AccountsHostApplication).accountsComponent
        val useCaseComponent = BaseApplication.getDataComponent(requireContext())
        // Built before `super.onCreate` so the `presenter` getter works during that call.
        receiptPresenter = ReceiptPresenterFactory(
                component,
                useCaseComponent,
        )
            .ikpPresenter
            .get()
        super.onCreate(savedInstanceState)
    }

    /**
     * Unchecked cast; erasure means the view type argument is not verified.
     */
    override val presenter get() = receiptPresenter as BuntListPresenter<BuntListView>

    lateinit var receiptPresenter: BuntListPresenter<*>
}
