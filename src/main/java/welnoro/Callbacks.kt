package welnoro

import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.ungdom.R

/** The to-account field. */
internal class Callbacks(fragment: QuickTransferFragment) : InputLayoutResetWatcher(fragment, R.id.to_account_input_layout)
