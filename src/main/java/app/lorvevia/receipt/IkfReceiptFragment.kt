/*
 * Receipt screen for an IKF bunt. `onCreate` reads the bunt from the "receipt" argument and sets
 * `hasItems` from whether it has addable files. It records tracking only when there are none,
 * builds the presenter from the factory's IKF provider, and then calls super. `onViewCreated`
 * later reads `hasItems` to replace the up arrow with a close icon.
 */
package app.lorvevia.receipt

import android.os.Bundle
import android.view.View
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.BuntTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.ungdom.R
import app.extensions.getSebPreferences
import presenters.ReceiptPresenterFactory

class IkfReceiptFragment : BuntReceiptFragment<IkfBunt>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has enabled home-as-up; with items the indicator becomes a
        // close icon, otherwise the default up arrow stays.
        if (hasItems) {
            getActionBar()?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument throws IllegalStateException; the lookup key is the literal
        // "receipt".
        bunt = requireArguments().getParcelable("receipt")
                ?: error("Arg ARG_RECEIPT required")

        // Example: empty `addableFiles` gives false, so tracking runs and the up arrow is kept.
        hasItems = bunt.addableFiles.isNotEmpty()
        if (!hasItems) {
            BuntTracker.trackReceipt(bunt, getSebPreferences().environment.name)
            AnalyticsTracker.trackScreen("bunt-receipt")
        }

        val component = BaseApplication.getComponentFrom(requireContext())
        val accountsComponent = (requireActivity().application as AccountsHostApplication).accountsComponent
        val useCaseComponent = BaseApplication.getDataComponent(requireContext())
        // Assigned before `super.onCreate`, so `presenter` already resolves if it is read during
        // that call.
        receiptPresenter = ReceiptPresenterFactory(
                component,
                useCaseComponent,
        )
            .ikfPresenter
            .get()
        super.onCreate(savedInstanceState)
    }

    /**
     * Unchecked cast: generic arguments are erased, so the `BuntListView` type argument is not
     * checked at runtime.
     */
    override val presenter get() = receiptPresenter as BuntListPresenter<BuntListView>

    /**
     * Starts false and is set in `onCreate` before `onViewCreated` reads it.
     */
    var hasItems = false

    lateinit var receiptPresenter: BuntListPresenter<*>
}
