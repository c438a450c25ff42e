package params

import java.math.BigDecimal

/**
 * The filters and the page of an account's transaction search; AccountsNetwork sends each one
 * that is set as a query entry.
 */
data class AccountTransactionsParams(
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val amountFrom: BigDecimal? = null,
    val amountTo: BigDecimal? = null,
    val freeText: String? = null,
    val paginatingKey: String? = null,
    val paginatingSize: Int? = null,
)
