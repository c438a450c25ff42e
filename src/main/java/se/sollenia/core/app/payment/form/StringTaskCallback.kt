/*
 * Adapts a RecipientRouter's preferred-account event to a StringResultCallback. After unlinking
 * itself from DispatchUtils, it reports result.error(), otherwise result.second when non-empty, or
 * onEmpty when that value is null or empty.
 */
package se.sollenia.core.app.payment.form

import android.text.TextUtils
import androidx.appcompat.widget.BackendResult
import link.Link.DispatchUtils
import reactive.StringResultCallback
import se.sollenia.model.mas.adapter.RecipientRouter

internal class StringTaskCallback(
        private val callback: StringResultCallback<String>
) : RecipientRouter() {

    override fun onPreferredAccountLoaded(result: BackendResult?) {
        DispatchUtils.unlink(this)
        val mError = result!!.error()
        if (mError != null) {
            callback.onError(result.error()!!)
        } else {
            val string: String? = result.second as String?
            if (!TextUtils.isEmpty(string)) {
                callback.onResult(string!!)
            } else {
                callback.onEmpty()
            }
        }
    }
}
