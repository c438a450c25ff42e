/*
 * Shows the receipt for an IkpBunt. IntentFactory.createIntent stores the bunt under the "bunt"
 * extra that AbsReceiptActivity.onCreate reads, and createFragment passes it on to an
 * IkpReceiptFragment under the "receipt" argument.
 */
package se.sollenia.accounts.payments.details.old.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.lorvevia.receipt.IkpReceiptFragment

import se.sollenia.model.mas.adapter.bunt.IkpBunt

class PrivateReceiptActivity : AbsReceiptActivity<IkpBunt>() {

    override fun createFragment(bunt: IkpBunt): Fragment {
        val fragment = IkpReceiptFragment()

        val arguments = Bundle()
        arguments.putParcelable("receipt", bunt)
        fragment.arguments = arguments

        return fragment
    }

    object IntentFactory {

        fun createIntent(
            activity: FragmentActivity?,
            bunt: IkpBunt?
        ): Intent {
            val intent = Intent(activity, PrivateReceiptActivity::class.java)

            val bundle = Bundle()
            // A null bunt is written as null, so onCreate then throws IllegalStateException.
            bundle.putParcelable("bunt", bunt)
            intent.putExtras(bundle)

            return intent
        }
    }

    companion object {

        /**
         * The base onCreate sets this as the starting result.
         */
        const val DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED
    }
}
