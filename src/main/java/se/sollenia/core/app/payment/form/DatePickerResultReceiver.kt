/*
 * Whatever result code the input method sends, it hands the host's runWhenFormVisible a reset of
 * the parent fragment view's translationY to zero; with no host set, nothing runs.
 */
package se.sollenia.core.app.payment.form

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

@SuppressLint("ParcelCreator")
internal class DatePickerResultReceiver constructor(private val fragment: PaymentFormFragment, handler: Handler) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        fragment.callbacks?.runWhenFormVisible {
            fragment.parentFragment?.view?.translationY = 0f
        }
    }
}
