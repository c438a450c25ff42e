/*
 * Serves as the base of the quick transfer form's text watchers. Each subclass names the
 * TextInputLayout of its own field, and after every edit the base looks that layout up in the
 * fragment's view and resets its box colour.
 */
package welnoro

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import se.sollenia.quicktransfer.accounts.QuickTransferFragment

/** After each edit, the field's box loses the error colour that transferOrWarn flashed. */
internal abstract class InputLayoutResetWatcher(
  protected val fragment: QuickTransferFragment,
  private val inputLayoutId: Int,
) : TextWatcher {
  /**
   * Only the text after an edit matters, so the two earlier hooks do nothing.
   */
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(s: Editable?) {
    // The ?. chain does nothing when the fragment has no view yet, or no view with this id.
    fragment.view?.findViewById<TextInputLayout>(inputLayoutId)?.let { fragment.resetBoxBackgroundColor(it) }
  }
}
