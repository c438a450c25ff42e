package se.sollenia.common.extensions

import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.model.mas.api.tink.TinkCategory as MasTinkCategory
import se.sollenia.model.mas.api.tink.TinkTransaction as MasTinkTransaction

/**
 * The bank's categorised transaction as the app's: its row is its id and its text the
 * description; the bank's form carries no date and no sharing.
 */
fun MasTinkTransaction.toDomain() = TinkTransaction(
    id = rowId.toString(),
    accountId = accountId,
    amount = amount,
    description = detail,
    date = 0L,
    category = category?.toDomain(),
    isShared = false,
    shareRatio = null,
)

/** The same, under the name the transaction rows call it by (TransactionViewBinder). */
fun MasTinkTransaction.toDomainModel() = toDomain()

/** The same, under the name the MAS transaction details screen calls it by. */
fun MasTinkTransaction.toDomainTinkTransaction() = toDomain()

/** The bank's category as the app's; its code serves as its id too. */
fun MasTinkCategory.toDomain() = TinkCategory(id = code.orEmpty(), code = code.orEmpty(), name = name)
