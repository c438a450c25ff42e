package welnoro

import android.text.Editable
import java.math.BigDecimal
import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.ungdom.R

/**
 * The amount field: spaces are dropped and a comma reads as a dot, so "1 234,50" gives 1234.50;
 * empty or unreadable text gives zero.
 */
internal class ReadyTextWatcher(fragment: QuickTransferFragment) : InputLayoutResetWatcher(fragment, R.id.amount_input_layout) {
  override fun afterTextChanged(s: Editable?) {
    fragment.amount = s?.toString()?.replace(" ", "")?.replace(',', '.')?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    super.afterTextChanged(s)
  }
}
