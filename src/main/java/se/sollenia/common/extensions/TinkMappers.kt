package se.sollenia.common.extensions

import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.model.mas.api.tink.TinkCategory as MasTinkCategory
import se.sollenia.model.mas.api.tink.TinkTransaction as MasTinkTransaction
import se.sollenia.network.api.tink.model.NetworkTinkTransaction

/**
 * The bank's categorised transaction as the app's: its row is its id and its text the
 * description; the bank's form carries a date only where it came from the aggregator, and no sharing.
 */
fun MasTinkTransaction.toDomain() = TinkTransaction(
    id = id ?: rowId.toString(),
    accountId = accountId,
    amount = amount,
    description = detail,
    date = timestamp,
    category = category?.toDomain(),
    isShared = false,
    shareRatio = null,
)

/** The same, under the name the transaction rows call it by (TransactionViewBinder). */
fun MasTinkTransaction.toDomainModel() = toDomain()

/** The same, under the name the MAS transaction details screen calls it by. */
fun MasTinkTransaction.toDomainTinkTransaction() = toDomain()

/** The bank's category as the app's; its code serves as its id too. */
fun MasTinkCategory.toDomain() = TinkCategory(id = id ?: code.orEmpty(), code = code.orEmpty(), name = name)

/** The app's category in the bank's form, keeping the aggregator's id (the categorizer's MAS path). */
fun TinkCategory.checkCategory() = MasTinkCategory(code, name, null, id)

/** The app's transaction in the bank's form, keeping the aggregator's id and booking time; it has no place. */
fun TinkTransaction.toMasTransaction() =
    MasTinkTransaction(accountId, category?.checkCategory(), amount, id.toLongOrNull() ?: 0L, description, "", id, date)

/** [checkCategory] and [toMasTransaction] under the names the categorization onboarding's MAS path calls them by. */
fun TinkCategory.toCategory() = checkCategory()

fun TinkTransaction.toTransaction() = toMasTransaction()

/**
 * The aggregator's transaction as the app's. The aggregator names its category by id alone, so the
 * id stands for the code too; it carries no sharing.
 */
fun NetworkTinkTransaction.toDomainTransaction() = TinkTransaction(
    id = id,
    accountId = accountId,
    amount = amount,
    description = description,
    date = date,
    category = categoryId?.let { TinkCategory(id = it, code = it) },
    isShared = false,
    shareRatio = null,
)

/** [checkCategory] and [toMasTransaction] under the names the similar-transactions screen's MAS path calls them by. */
fun markCategory(category: TinkCategory) = category.checkCategory()

fun toItem(transaction: TinkTransaction) = transaction.toMasTransaction()
