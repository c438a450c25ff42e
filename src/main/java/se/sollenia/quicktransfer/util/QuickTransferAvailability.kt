package se.sollenia.quicktransfer.util

import app.util.AccountEntry
import materials.MaterialsCollection
import se.sollenia.quicktransfer.p27.util.isQuickTransferAvailable

/** Whether the accounts overview offers a quick transfer, under the name the overview asks it by. */
object QuickTransferAvailability {
    /** True when at least one of the accounts can be used on either side of a quick transfer. */
    fun isAvailable(accounts: ArrayList<List<AccountEntry>>, materialsCollection: MaterialsCollection): Boolean =
        isQuickTransferAvailable(accounts, materialsCollection)
}
