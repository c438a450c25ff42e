package transfer

import se.sollenia.lib.domain.model.accounts.P27AccountEntry

/**
 * The customer's accounts as the pickers list them (the payment pickers' P27AccountsData and
 * AccountsAndCards are this under other names).
 */
data class TransferAccounts(@JvmField val accounts: List<P27AccountEntry>)
