package welnoro

import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.ungdom.R

/** The from-account field. */
internal class AmountTextWatcher(fragment: QuickTransferFragment) : InputLayoutResetWatcher(fragment, R.id.from_account_input_layout)
