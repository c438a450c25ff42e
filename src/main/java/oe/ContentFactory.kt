package oe

import accountholders.QuickTransferListener

/** The account overview adapter takes the quick transfer listener under this name. */
typealias ContentFactory = QuickTransferListener
