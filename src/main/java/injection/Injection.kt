package injection

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.accounts.payments.details.old.receipt.PrivateReceiptActivity
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt

/** What the payment screens reach of the app: their activity-result contracts and the receipt screens. */
object Injection {
    /** Registers [contract] for [fragment]'s results; this must run before the fragment starts. */
    @JvmStatic
    fun <I, O> bindContract(fragment: Fragment, contract: ActivityResultContract<I, O>) {
        fragment.registerForActivityResult(contract) {}
    }

    @JvmStatic
    fun <I, O> registerContract(fragment: Fragment, contract: ActivityResultContract<I, O>) = bindContract(fragment, contract)

    @JvmStatic
    fun appComponent(fragment: Fragment): AppRoutes = AppRoutes

    object AppRoutes {
        fun receiptRouter(): ReceiptRouter = ReceiptRouter

        fun receiptNavigator(): ReceiptRouter = ReceiptRouter
    }

    /** The receipt of a signed bunt: a private (IKP) or a company (IKF) one. */
    object ReceiptRouter {
        fun ikpReceiptIntent(activity: FragmentActivity, bunt: IkpBunt): Intent = PrivateReceiptActivity.IntentFactory.createIntent(activity, bunt)

        fun ikfReceiptIntent(activity: FragmentActivity, bunt: IkfBunt): Intent = SmeReceiptActivity.IntentFactory.createIntent(activity, bunt)

        fun createIkpIntent(activity: FragmentActivity, bunt: IkpBunt): Intent = ikpReceiptIntent(activity, bunt)

        fun createIkfIntent(activity: FragmentActivity, bunt: IkfBunt): Intent = ikfReceiptIntent(activity, bunt)
    }
}
