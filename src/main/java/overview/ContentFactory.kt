package overview

import accountholders.QuickTransferListener

/** The account overview hands its rows the quick transfer listener under this name. */
typealias ContentFactory = QuickTransferListener
