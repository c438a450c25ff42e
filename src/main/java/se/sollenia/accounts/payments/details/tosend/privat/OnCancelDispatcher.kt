/*
 * Routes a dialog cancel to the owner fragment picked by kind: 0 and 1 hide progress on
 * PrivateSendFragment or PrivatePaymentsFragment, and any other value reports the cancel to the
 * ManageSebIdsFragment presenter. The owner must be of the matching class, or its cast throws.
 */
package se.sollenia.accounts.payments.details.tosend.privat

import android.content.DialogInterface
import app.util.BaseFragment
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.feature.tools.sebid.manage.ManageSebIdsFragment

class OnCancelDispatcher(val owner: BaseFragment, val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        when (kind) {
            0 -> {
                (owner as PrivateSendFragment).hideProgress()
                return
            }

            1 -> {
                (owner as PrivatePaymentsFragment).hideProgress()
                return
            }

            else -> {
                (owner as ManageSebIdsFragment).presenter.onDialogCancelled()
                return
            }
        }
    }
}
