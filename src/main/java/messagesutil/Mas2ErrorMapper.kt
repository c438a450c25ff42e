package messagesutil

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.util.ErrorDialogs
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.Mas2AlroLiaError

/** The secure messages service's errors as the thread screen shows and tells them apart. */
object Mas2ErrorMapper {
    /** The service's code of [error] (e.g. "FILE_IS_EMPTY"); a code it doesn't know is UNKNOWN. */
    @JvmStatic
    fun map(error: Mas2AlroLiaError): AlroLiaErrorCode =
        AlroLiaErrorCode.entries.firstOrNull { it.name == error.code } ?: AlroLiaErrorCode.UNKNOWN

    /** Shows [e] in the app's error dialog (a failure that is no backend error as an unknown one). */
    @JvmStatic
    fun showError(e: Throwable, fragment: Fragment, confirm: DialogInterface.OnClickListener?) {
        ErrorDialogs.showMasError(fragment, e as? MasError ?: MasError(), confirm)
    }
}
