/*
 * Turns a transaction's raw fields into a one-section detail list for display. buildItems creates
 * a single P27TransactionDetailsSection, passing null as its first argument, and fills it with
 * groups collected by buildList. Each field becomes its own P27TransactionDetailsGroup holding one
 * P27DetailsListItem of label and value, and addGroupIf receives that group together with a
 * condition. Labels are string resources resolved through the held Context by getStyledString, and
 * values are wrapped as SpannableString.
 */
package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import android.content.Context
import android.text.SpannableString
import androidx.annotation.StringRes
import extensions.addGroupIf
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionDetailsGroup
import se.sollenia.accounts.details.account.fragment.adapter.P27DetailsListItem
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionDetailsSection
import se.sollenia.ungdom.R

/**
 * The Context is used only to resolve label strings in getStyledString.
 */
class TransactionDetailsBuilder(val context: Context) {

    /**
     * Groups are passed in a fixed order: payment type, order number, booked date, currency pair,
     * exchange rate. The three strings are tested with isNotEmpty, so a value made only of spaces
     * still passes its condition. Both currency rows depend on rate alone.
     */
    fun buildItems(
        transactionType: String,
        orderNumber: String,
        bookedDate: String,
        baseCurrency: String?,
        quoteCurrency: String?,
        rate: Double?
    ): List<P27TransactionDetailsSection> {
        return listOf(
            P27TransactionDetailsSection(
                null,
                buildList<P27TransactionDetailsGroup> {
                    addGroupIf(
                        P27TransactionDetailsGroup(
                            listOf(
                                P27DetailsListItem(
                                    getStyledString(R.string.transaction_details_payment_type),
                                    SpannableString.valueOf(transactionType),
                                    false
                                )
                            )
                        ),
                        transactionType.isNotEmpty()
                    )
                    addGroupIf(
                        P27TransactionDetailsGroup(
                            listOf(
                                P27DetailsListItem(
                                    getStyledString(R.string.transaction_details_order_number),
                                    SpannableString.valueOf(orderNumber),
                                    false
                                )
                            )
                        ),
                        orderNumber.isNotEmpty()
                    )
                    addGroupIf(
                        P27TransactionDetailsGroup(
                            listOf(
                                P27DetailsListItem(
                                    getStyledString(R.string.transaction_details_booked_date),
                                    SpannableString.valueOf(bookedDate),
                                    false
                                )
                            )
                        ),
                        bookedDate.isNotEmpty()
                    )
                    // The condition tests rate, not the currencies. With base SEK and quote EUR
                    // the text reads SEK/EUR, and orEmpty turns a null currency into an empty
                    // string, so a null base with quote EUR gives /EUR.
                    addGroupIf(
                        P27TransactionDetailsGroup(
                            listOf(
                                P27DetailsListItem(
                                    getStyledString(R.string.transaction_details_currency_pair),
                                    SpannableString.valueOf("${baseCurrency.orEmpty()}/${quoteCurrency.orEmpty()}"),
                                    false
                                )
                            )
                        ),
                        rate != null
                    )
                    // Kotlin evaluates arguments first, so this group is built before addGroupIf
                    // is called. With a null rate, rate.toString() still runs and yields the text
                    // null, and rate != null is the condition passed alongside it.
                    addGroupIf(
                        P27TransactionDetailsGroup(
                            listOf(
                                P27DetailsListItem(
                                    getStyledString(R.string.transaction_details_exchange_rate),
                                    SpannableString.valueOf(rate.toString()),
                                    false
                                )
                            )
                        ),
                        rate != null
                    )
                }
            )
        )
    }

    /**
     * Wraps the resolved resource text as a SpannableString without adding any spans.
     */
    fun getStyledString(@StringRes stringRes: Int): SpannableString =
        SpannableString.valueOf(context.getString(stringRes))
}
