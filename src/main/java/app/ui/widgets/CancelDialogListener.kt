/*
 * Forwards a dialog cancel to one of several targets, chosen by an integer type code given at
 * construction. On each cancel, target is cast to the class that the code expects.
 */
package app.ui.widgets

import android.content.DialogInterface
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.util.accountimage.AccountImageRequester
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.savings.overview.AccountImageCallback

/**
 * Cancel listener that dispatches to the action selected by [type].
 */
class CancelDialogListener(type: Int, target: Any) : DialogInterface.OnCancelListener {

	val target: Any = target
	val type: Int = type

	override fun onCancel(dialog: DialogInterface?) {
		// Type 0 shows loading, and type 1 hides progress. Type 2 and any other value report
		// ImageSource.CANCEL, to a requester or a callback. A target of the wrong class throws
		// ClassCastException.
		when (type) {
			0 -> ((target as AbsBuntItemListFragment)).showLoading()
			1 -> ((target as AddPaymentFragment)).hideProgress()
			2 -> ((target as AccountImageRequester)).onImageSourceReady(ImageSource.CANCEL)
			else -> ((target as AccountImageCallback)).onImageSourceReady(ImageSource.CANCEL)
		}

	}

}
