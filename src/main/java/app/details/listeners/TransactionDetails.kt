/*
 * Builds the ordered label and value rows for a transaction details screen, and separately the
 * rows for an ISO file summary. buildTransactionDetails first picks one branch by the runtime type
 * of the entry's masTable: one of five PCBW tables, a TransactionDetailsRspData, or, for any other
 * table, the transaction's own type. Each branch builds its own rows from that table's fields. The
 * branch rows are then placed after a leading type row and before the booking date, verification,
 * TPP and currency rows; the TPP rows come from tppDetails. trimSpaces joins extra message lines
 * for one branch, and isoFileDetails works on its own input; no state is shared between calls, and
 * each call returns a fresh list.
 */
package app.details.listeners

import app.account.TransactionEntry
import android.content.Context
import android.text.TextUtils
import app.accountformat.BankFormats.AccountFormats
import encode.CoroutineUtils
import se.sollenia.core.app.common.DetailsListItem
import se.sollenia.core.app.common.DetailsListItemUtils
import se.sollenia.model.mas.adapter.account.IkfSekTransaction
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebTransactionType
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails
import se.sollenia.model.mas.api.PCBW2852
import se.sollenia.model.mas.api.PCBW2853
import se.sollenia.model.mas.api.PCBW4251
import se.sollenia.model.mas.api.PCBW4261
import se.sollenia.model.mas.api.PCBW5912
import se.sollenia.model.mas2.Mas2Transaction
import se.sollenia.model.mas2.api.TransactionDetailsRspData
import se.sollenia.ungdom.R
import app.util.Formats
import app.util.TransactionUtils
import java.util.Date

object TransactionDetails {

    /**
     * Returns every row for one transaction entry, in display order. The rows built for the
     * masTable type go into the local list; they are then copied into the returned list after the
     * type row and before the trailing rows. Branches that find nothing to show give an immutable
     * empty list, which addAll simply skips.
     */
    @JvmStatic
    fun buildTransactionDetails(
        context: Context,
        transactionDetails: TransactionEntry
    ): ArrayList<DetailsListItem> {
        // Read once into a local so that the is checks below smart-cast it to each concrete table
        // type inside its branch.
        val masTable = transactionDetails.masTable
        val list = when (masTable) {
            is PCBW2852 -> {
                // PAYMENT_ID serves two purposes here: the standing-order test below, and the
                // payment id row further down.
                val category = masTable.PAYMENT_ID
                val transactionType = masTable.TRANSACTION_TYPE
                // Holds only when PAYMENT_ID is non-null, exactly 32 characters long and begins
                // with "STO"; a 31-character id starting with "STO" does not count.
                val isStandingOrder =
                    !category.isNullOrEmpty() && category.length == 32 && category.startsWith("STO")
                // A standing order counts as AVI whatever its type code; otherwise only the four
                // listed TRANSACTION_TYPE codes do. For example, type "10" with a 20-character
                // PAYMENT_ID is AVI, and type "03" with a non-STO id is not.
                val isAvi = isStandingOrder || transactionType == "06" ||
                        transactionType == "10" || transactionType == "11" ||
                        transactionType == "16"

                // receiver and bank
                // combines the name and address lines into one text for the receiver
                val lines = arrayOf(masTable.RECEIVER_NAME).toMutableList()

                // RECEIVER_ADDRESS_1 is read before the branch because only the AVI path checks it
                // for emptiness; the other path adds it as is.
                val address = masTable.RECEIVER_ADDRESS_1
                // AVI transactions only get the first address line, and only for types 10 and 11
                if (isAvi) {
                    // For an AVI standing order whose type is not "10" or "11", for example "06",
                    // the receiver text is the name alone.
                    if (transactionType == "10" || transactionType == "11") {
                        if (!address.isNullOrEmpty()) {
                            lines.add(address)
                        }
                    }
                } else {
                    // For non-AVI payments all three address lines are added without any empty
                    // check, so joinLines receives all four entries, including any null or empty
                    // ones.
                    lines.add(address)
                    lines.add(masTable.RECEIVER_ADDRESS_2)
                    lines.add(masTable.RECEIVER_ADDRESS_3)
                }

                // Joins the name and the chosen address lines into a single value that the name
                // and address row shows.
                val receiver =
                    DetailsListItemUtils.joinLines(lines)
                // Builds the bank block the same way from four fixed fields, with no AVI rule; it
                // always passes exactly four entries.
                val receiverBank =
                    DetailsListItemUtils.joinLines(
                        arrayOf(
                            masTable.RECEIVER_BANK_NAME,
                            masTable.RECEIVER_BANK_ADDRESS_1,
                            masTable.RECEIVER_BANK_ADDRESS_2,
                            masTable.RECEIVER_BANK_ADDRESS_3
                        ).toMutableList()
                    )

                // True when any of the three sender fields has text. It controls both the sender
                // header and the three sender rows, so the header never appears without at least
                // one of its fields being non-empty.
                val hasSender =
                    masTable.SENDER_UNIQUE_ID.isNotEmpty() ||
                    masTable.ORIGINAL_SENDER.isNotEmpty() ||
                    masTable.ORIGINAL_ID.isNotEmpty()
                // Builds the rows in a fixed order: the receiver section, then the receiver bank,
                // then the sender section if hasSender is true, then the payment section.
                arrayListOf<DetailsListItem>().also {
                    // The receiver header is added unconditionally here, before any of the
                    // receiver fields are checked.
                    DetailsListItemUtils.addSectionHeader(
                        it,
                        R.string.transaction_details_receiver
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_name_and_address,
                        receiver,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_tax_residency,
                        masTable.TAX_RESIDENCY,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_account_number,
                        masTable.ACCOUNT_NUMBER,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_final_receiver,
                        masTable.FINAL_RECEIVER,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_unique_id,
                        masTable.RECEIVER_UNIQUE_ID,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_final_id,
                        masTable.FINAL_ID,
                        it
                    )
                    DetailsListItemUtils.addSectionHeader(
                        it,
                        R.string.transaction_details_receiver_bank
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_name_and_address,
                        receiverBank,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_bic,
                        masTable.BIC,
                        it
                    )
                    // sender
                    if (hasSender) {
                        // The sender header is added straight to the list inside this hasSender
                        // check, unlike the other headers, which go through addSectionHeader.
                        it.add(
                            DetailsListItem.SectionHeaderItem(
                                titleResId = R.string.transaction_details_sender
                            )
                        )
                    }
                    // Each sender row is passed a flag that needs both hasSender and its own field
                    // to have text, so the flags agree with the header test above.
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_original_sender,
                        masTable.ORIGINAL_SENDER,
                        hasSender && !masTable.ORIGINAL_SENDER.isNullOrEmpty()
                    )
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_unique_id,
                        masTable.SENDER_UNIQUE_ID,
                        hasSender && masTable.SENDER_UNIQUE_ID.isNotEmpty()
                    )
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_original_id,
                        masTable.ORIGINAL_ID,
                        hasSender && !masTable.ORIGINAL_ID.isNullOrEmpty()
                    )
                    // payment
                    DetailsListItemUtils.addSectionHeader(
                        it,
                        R.string.transaction_details_payment
                    )
                    // The sent amount text is the formatted SENT_AMOUNT, a space, and
                    // SENT_CURRENCY, joined into one string before it is passed on.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_sent_amount,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.SENT_AMOUNT
                                )
                            )
                            .append(" ").append(masTable.SENT_CURRENCY)
                            .toString(),
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_charged_amount,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.CHARGED_AMOUNT
                                )
                            )
                            .append(" ").append(masTable.CHARGED_CURRENCY)
                            .toString(),
                        it
                    )
                    // The exchange rate goes through formatAmountCeiling, while the amounts here
                    // use currencyFormatting.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_exchange_rate,
                        DetailsListItemUtils.formatter.formatAmountCeiling(
                            masTable.EXCHANGE_RATE
                        ),
                        it
                    )
                    // The SEK amount is shown without a currency code.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_sek_amount,
                        DetailsListItemUtils.formatter.currencyFormatting(
                            masTable.SEK_AMOUNT
                        ),
                        it
                    )
                    // The fee currency code is dropped when it equals "SEK" and appended after the
                    // space for any other currency, so a SEK fee shows only the number.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_bank_fees,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.BANK_FEE
                                )
                            )
                            .append(" ")
                            .append(
                                if (masTable.BANK_FEE_CURRENCY == "SEK") "" else masTable.BANK_FEE_CURRENCY
                            )
                            .toString(),
                        it
                    )
                    // VALUE_DATE is parsed as an ISO date and then formatted as day, month and
                    // year for display.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_value_date,
                        Formats.formatDayMonthYear(
                            DetailsListItemUtils.formatter.parseIsoDate(
                                masTable.VALUE_DATE
                            )
                        ),
                        it
                    )
                    // The same PAYMENT_ID that decided isStandingOrder above is shown here as the
                    // payment id.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_payment_id,
                        category,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_payment_purpose,
                        masTable.PAYMENT_PURPOSE,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_message,
                        masTable.MESSAGE,
                        it
                    )
                    // The own reference row is offered only for AVI payments that have a non-empty
                    // OWN_REFERENCE.
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_own_reference,
                        masTable.OWN_REFERENCE,
                        isAvi && !masTable.OWN_REFERENCE.isNullOrEmpty()
                    )
                }
            }
            is PCBW2853 -> {
                // The PCBW2853 branch is the sender-side counterpart of the PCBW2852 branch above:
                // sender section first, then payment, then an optional receiver section at the
                // end.
                arrayListOf<DetailsListItem>().also {
                    val transactionType = masTable.TRANSACTION_TYPE
                    // These are the same four codes as in the PCBW2852 branch, but with no
                    // standing-order test, so only TRANSACTION_TYPE decides AVI here.
                    val isAvi = transactionType == "06" || transactionType == "16" ||
                            transactionType == "10" || transactionType == "11"

                    // creditor
                    val lines = arrayOf(masTable.SENDER_NAME).toMutableList()

                    val address = masTable.SENDER_ADDRESS_1
                    // AVI transactions only get the first address line, and only for type 10
                    if (isAvi) {
                        // Unlike the PCBW2852 branch, only type "10" (not "11") adds the first
                        // address line, and only if that line is non-empty.
                        if (masTable.TRANSACTION_TYPE == "10" && !address.isNullOrEmpty()) {
                            lines.add(address)
                        }
                    } else {
                        // For non-AVI entries all three sender address lines are added without
                        // checks, as in the receiver block of the PCBW2852 branch.
                        lines.add(address)
                        lines.add(masTable.SENDER_ADDRESS_2)
                        lines.add(masTable.SENDER_ADDRESS_3)
                    }

                    // Joins the name and the chosen address lines into a single value that the
                    // name and address row shows.
                    val sender = DetailsListItemUtils.joinLines(lines)
                    // This branch uses addHeader for its headers, while the PCBW2852 branch uses
                    // addSectionHeader.
                    DetailsListItemUtils.addHeader(
                        it,
                        R.string.transaction_details_sender
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_name_and_address,
                        sender,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_account_number,
                        masTable.ACCOUNT_NUMBER,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_original_sender,
                        masTable.ORIGINAL_SENDER,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_unique_id,
                        masTable.SENDER_UNIQUE_ID,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_original_id,
                        masTable.ORIGINAL_ID,
                        it
                    )
                    DetailsListItemUtils.addHeader(
                        it,
                        R.string.transaction_details_payment
                    )
                    // The credited amount is followed by a space and CREDITED_CURRENCY, here
                    // appended as a char ' ' rather than a string.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_credited_amount,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.CREDITED_AMOUNT
                                )
                            )
                            .append(' ')
                            .append(masTable.CREDITED_CURRENCY)
                            .toString(),
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_exchange_rate,
                        DetailsListItemUtils.formatter.formatAmountCeiling(
                            masTable.EXCHANGE_RATE
                        ),
                        it
                    )
                    // The SEK amount row is fed from CREDITED_AMOUNT, formatted without a currency
                    // code.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_sek_amount,
                        DetailsListItemUtils.formatter.currencyFormatting(
                            masTable.CREDITED_AMOUNT
                        ),
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_original_amount,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.ORIGINAL_AMOUNT
                                )
                            )
                            .append(' ')
                            .append(masTable.ORIGINAL_CURRENCY)
                            .toString(),
                        it
                    )
                    // The bank fee row always shows a fixed string resource text from the context;
                    // no field of the table is read for it.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_bank_fees,
                        context.getString(R.string.transaction_details_bank_fee_default_sme),
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_value_date,
                        Formats.formatDayMonthYear(
                            DetailsListItemUtils.formatter.parseIsoDate(
                                masTable.VALUE_DATE
                            )
                        ),
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_payment_id,
                        masTable.PAYMENT_ID,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_payment_purpose,
                        masTable.PAYMENT_PURPOSE,
                        it
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_message,
                        masTable.MESSAGE,
                        it
                    )
                    // As in the PCBW2852 branch, the own reference row is offered only when isAvi
                    // is true and the field has text.
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_own_reference,
                        masTable.OWN_REFERENCE,
                        isAvi && !masTable.OWN_REFERENCE.isNullOrEmpty()
                    )
                    // The receiver fields are read first so that the receiver header is added only
                    // when at least one of them has text.
                    val receiverTitle = masTable.FINAL_RECEIVER
                    val finalReceiverId = masTable.FINAL_ID
                    val uniqueIdReceiver = masTable.RECEIVER_UNIQUE_ID
                    // If all three are null or empty, the list ends with the payment section and
                    // no receiver header is added.
                    if (!receiverTitle.isNullOrEmpty() || !uniqueIdReceiver.isNullOrEmpty() ||
                        !finalReceiverId.isNullOrEmpty()
                    ) {
                        DetailsListItemUtils.addHeader(
                            it,
                            R.string.transaction_details_receiver
                        )
                        DetailsListItemUtils.addOptionalItem(
                            R.string.transaction_details_final_receiver,
                            receiverTitle,
                            it
                        )
                        DetailsListItemUtils.addOptionalItem(
                            R.string.transaction_details_unique_id,
                            uniqueIdReceiver,
                            it
                        )
                        DetailsListItemUtils.addOptionalItem(
                            R.string.transaction_details_final_id,
                            finalReceiverId,
                            it
                        )
                    }
                }
            }
            is PCBW4261 -> {
                // The PCBW4261 branch has no headers and no AVI logic: it builds a flat list of
                // from account, to account, optional bank, amount, date and two texts.
                arrayListOf<DetailsListItem>().also {
                    // Both account numbers go through formatAccount before being shown.
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_from_account,
                        DetailsListItemUtils.formatAccount(
                            masTable.FROM_ACCOUNT
                        ),
                        it
                    )
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_to_account,
                        DetailsListItemUtils.formatAccount(
                            masTable.TO_ACCOUNT
                        ),
                        it
                    )
                    // Only a null BANK_NAME skips the bank row here; an empty name is still passed
                    // to addItem.
                    val bank = masTable.BANK_NAME
                    if (bank != null) {
                        DetailsListItemUtils.addItem(
                            R.string.transaction_details_bank,
                            bank,
                            it
                        )
                    }
                    // The amount text is the formatted AMOUNT, a space, and CURRENCY.
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_amount,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.AMOUNT
                                )
                            )
                            .append(' ')
                            .append(masTable.CURRENCY)
                            .toString(),
                        it
                    )
                    // BETAL_DATUM supplies the transfer date; it is parsed as an ISO date and then
                    // formatted as day, month and year.
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_transfer_date,
                        Formats.formatDayMonthYear(
                            DetailsListItemUtils.formatter.parseIsoDate(
                                masTable.BETAL_DATUM
                            )
                        ),
                        it
                    )
                    // Both KK_TXT and KK_TXT_MOT go through capWords before being shown.
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_kk_text,
                        DetailsListItemUtils.formatter.capWords(
                            masTable.KK_TXT
                        ),
                        it
                    )
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_receiver_text,
                        DetailsListItemUtils.formatter.capWords(
                            masTable.KK_TXT_MOT
                        ),
                        it
                    )
                }
            }
            is PCBW4251 -> {
                arrayListOf<DetailsListItem>().also {
                    // Only the exact value "BG" selects the BG label and formatCompanyNumber; any
                    // other ACCOUNT_TYPE, including an empty one, uses the PG label and
                    // formatPersonalNumber.
                    val isBg = masTable.ACCOUNT_TYPE == "BG"
                    val id =
                        if (isBg) R.string.transaction_details_to_bg else R.string.transaction_details_to_pg
                    val toAccount = masTable.MOTT_KONTO_NR
                    val toAccountFormatted = if (isBg) {
                        Formats.formatCompanyNumber(toAccount)
                    } else {
                        Formats.formatPersonalNumber(toAccount)
                    }

                    // A non-empty OCR takes the place of the free-text message, and the row label
                    // changes to match.
                    val ocr = masTable.OCR
                    val hasOcr = ocr.isNotEmpty()
                    val description = if (hasOcr) {
                        R.string.transaction_details_ocr
                    } else {
                        R.string.transaction_details_message
                    }

                    // Without an OCR, the message is MESSAGE_1 followed by each later line run
                    // through trimSpaces. For example, "Rent", " May ", "" and "x" give
                    // "Rent\nMay\nx": blank lines drop out and each remaining line starts on a new
                    // line.
                    val message = if (hasOcr) {
                        ocr
                    } else {
                        masTable.MESSAGE_1.plus(trimSpaces(masTable.MESSAGE_2))
                            .plus(trimSpaces(masTable.MESSAGE_3))
                            .plus(trimSpaces(masTable.MESSAGE_4))
                    }

                    // Rows follow in order: from account, the BG or PG target, amount, recipient
                    // available date, then the OCR or message row.
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_from_account,
                        DetailsListItemUtils.formatAccount(
                            masTable.FROM_ACCOUNT
                        ),
                        it
                    )
                    DetailsListItemUtils.addItem(
                        id,
                        toAccountFormatted,
                        it
                    )
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_amount,
                        StringBuilder()
                            .append(
                                DetailsListItemUtils.formatter.currencyFormatting(
                                    masTable.AMOUNT
                                )
                            )
                            .append(' ')
                            .append(masTable.CURRENCY)
                            .toString(),
                        it
                    )
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_recipient_available_date,
                        Formats.formatDayMonthYear(
                            DetailsListItemUtils.formatter.parseIsoDate(
                                masTable.BETAL_DATUM
                            )
                        ),
                        it
                    )
                    // The description label and the message value were chosen together above, so
                    // the label always matches what is shown: the OCR label with the OCR text, or
                    // the message label with the joined lines.
                    DetailsListItemUtils.addItem(
                        description,
                        CoroutineUtils.normalize(
                            message
                        ),
                        it
                    )
                    // The note row gets the normalized note but is flagged on the raw NOTE being
                    // non-empty.
                    val note = masTable.NOTE
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_note,
                        CoroutineUtils.normalize(note),
                        note.isNotEmpty()
                    )
                    // The category row is flagged only when CATEGORY has text.
                    val category = masTable.CATEGORY
                    DetailsListItemUtils.addItemIf(
                        it,
                        R.string.transaction_details_category,
                        category,
                        category.isNotEmpty()
                    )
                }
            }
            is PCBW5912 -> {
                // The lambda parameter is named it2 so that the formatter.let block below can have
                // its own it.
                arrayListOf<DetailsListItem>().also { it2 ->
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_sender,
                        CoroutineUtils.normalize(masTable.SENDER),
                        it2
                    )
                    // The sender and receiver each get a main row, which is always added, followed
                    // by optional name and number rows.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_swish_name,
                        masTable.SENDER_NAME,
                        it2
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_swish_number_sender,
                        masTable.SENDER_NUMBER,
                        it2
                    )
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_receiver,
                        CoroutineUtils.normalize(masTable.RECEIVER),
                        it2
                    )
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_swish_name,
                        masTable.RECEIVER_NAME,
                        it2
                    )
                    // a ten digit number is shown as "xxx xxx xx xx"
                    val formattedSwishNumber = DetailsListItemUtils.formatter.let {
                        // The number is grouped only when it has exactly ten characters; an empty
                        // or null value becomes "", and any other length is shown unchanged.
                        val phone = masTable.RECEIVER_NUMBER
                        if (TextUtils.isEmpty(phone)) ""
                        else if (phone.length == 10) {
                            // Splits at 3, 6 and 8, so "1234567890" becomes "123 456 78 90".
                            StringBuilder().apply {
                                append(phone, 0, 3)
                                append(" ")
                                append(phone, 3, 6)
                                append(" ")
                                append(phone, 6, 8)
                                append(" ")
                                append(phone, 8, 10)
                            }.toString()
                        } else phone
                    }
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_swish_number_recipient,
                        formattedSwishNumber,
                        it2
                    )
                    // REFERENCE is run through formatCardNumber before the check, but the row's
                    // flag tests the raw REFERENCE for emptiness.
                    val reference = AccountFormats.formatCardNumber(masTable.REFERENCE)
                    DetailsListItemUtils.addItemIf(
                        it2,
                        R.string.transaction_details_reference,
                        reference,
                        masTable.REFERENCE.isNotEmpty()
                    )
                    // The order id row is flagged only when ORDER_ID is non-null and non-empty.
                    val orderId = masTable.ORDER_ID
                    DetailsListItemUtils.addItemIf(
                        it2,
                        R.string.transaction_details_order_id,
                        orderId,
                        !orderId.isNullOrEmpty()
                    )
                    // Any exception thrown while parsing TIMESTAMP is swallowed, so an unreadable
                    // timestamp gives null rather than failing the whole list.
                    val time = try {
                        Formats.TIMESTAMP_FORMAT.parse(masTable.TIMESTAMP)
                    } catch (ignore: Exception) {
                        null
                    }
                    // Only the time of day, as HH:mm:ss, is shown; a null parse result passes ""
                    // instead.
                    DetailsListItemUtils.addOptionalItem(
                        R.string.transaction_details_time,
                        if (time != null) Formats.getDateFormat("HH:mm:ss").format(time) else "",
                        it2
                    )
                    // The amount TRANS_BELOPP is shown formatted but with no currency code
                    // appended.
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_amount,
                        DetailsListItemUtils.formatter.currencyFormatting(
                            masTable.TRANS_BELOPP
                        ),
                        it2
                    )
                    DetailsListItemUtils.addItem(
                        R.string.transaction_details_message,
                        CoroutineUtils.normalize(masTable.MESSAGE),
                        it2
                    )
                }
            }
            is TransactionDetailsRspData -> {
                // additionalInfo holds every per-type field; without it the branch returns an
                // empty list, and only the common rows are shown.
                val tx = masTable.additionalInfo
                if (tx == null) {
                    listOf<DetailsListItem>()
                } else {
                    // The amount uses the absolute value of amount, and the currency is appended
                    // after a space only when it is non-null and non-empty, so a missing currency
                    // leaves just the number.
                    val amount = StringBuilder().apply {
                        append(DetailsListItemUtils.formatter.formatAbsAmount(masTable.amount))
                        tx.currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                            append(' ')
                            append(currency)
                        }
                    }.toString()
                    // transaction types are matched by their position in SebTransactionType
                    when (Mas2Transaction.toTransactionType(masTable.type).ordinal) {
                        // Ordinal 12 shows only the buy date, taken from purchase_date.
                        12 -> {
                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_buy_date,
                                    Formats.formatDayMonthYear(
                                        DetailsListItemUtils.formatter.parseIsoDate(tx.purchase_date)
                                    ),
                                    this
                                )
                            }
                        }
                        // Ordinal 13 adds the place of purchase, the exchange rate and the foreign
                        // amount after the buy date.
                        13 -> {
                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_buy_date,
                                    Formats.formatDayMonthYear(
                                        DetailsListItemUtils.formatter.parseIsoDate(tx.purchase_date)
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_place_of_purchase,
                                    tx.place_of_purchase,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_exchange_rate,
                                    DetailsListItemUtils.formatter.formatAmountCeiling(
                                        tx.exchange_rate!!
                                    ),
                                    this
                                )
                                // The foreign amount text is the absolute amount, a space and
                                // foreign_currency, joined by string concatenation.
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_foreign_amount,
                                    DetailsListItemUtils.formatter.formatAbsAmount(tx.foreign_amount) +
                                            " " + tx.foreign_currency,
                                    this
                                )
                            }
                        }
                        // Ordinal 14 lists the sender name and number, the receiver name and
                        // number, the reference, the shared amount string and the message.
                        14 -> {
                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_sender,
                                    tx.swish_sender_name,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_swish_number_sender,
                                    tx.swish_sender_number,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_receiver,
                                    tx.swish_receiver_name,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_swish_number_recipient,
                                    tx.swish_receiver_number,
                                    this
                                )
                                // A null swish_reference passes null straight to addOptionalItem;
                                // only a non-null one goes through formatCardNumber.
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_reference,
                                    tx.swish_reference?.let { AccountFormats.formatCardNumber(it) },
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_amount,
                                    amount,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_message,
                                    tx.message,
                                    this
                                )
                            }
                        }
                        // Ordinal 1 shows the from account, an optional target row, the amount,
                        // the date, the OCR, the message, the note and the category.
                        1 -> {
                            val account = tx.from_account.let { acc ->
                                DetailsListItemUtils.formatAccount(acc)
                            }
                            // The target row is keyed by the raw to_account_type text, so its
                            // label is that type code rather than a string resource.
                            val ownerId = tx.to_account_type ?: ""
                            val toAccount = tx.to_account
                            val toAccountType = tx.to_account_type
                            // A "BG" type is formatted as a company number and a "PG" type as a
                            // personal number; any other type shows the raw account, and a null
                            // account or type gives "", which suppresses the row below.
                            val ownerNumber: String = when {
                                toAccount == null || toAccountType == null -> ""
                                toAccountType == "BG" -> Formats.formatCompanyNumber(toAccount)
                                toAccountType == "PG" -> Formats.formatPersonalNumber(toAccount)
                                else -> toAccount
                            }

                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_from_account,
                                    account,
                                    this
                                )
                                // The row is added directly as a KeyValueItem only when
                                // ownerNumber has text.
                                if (ownerNumber.isNotEmpty()) {
                                    add(DetailsListItem.KeyValueItem(keyText = ownerId, valueText = ownerNumber))
                                }
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_amount,
                                    amount,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_recipient_available_date,
                                    Formats.formatDayMonthYear(
                                        DetailsListItemUtils.formatter.parseIsoDate(tx.payment_date)
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_ocr,
                                    tx.ocr,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_message,
                                    tx.payment_message,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_note,
                                    tx.payment_note,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_category,
                                    tx.category,
                                    this
                                )
                            }
                        }
                        // Ordinal 2 shows the from account, the to account, the bank, the amount,
                        // the transfer date, the note and the message.
                        2 -> {
                            val toAccount = tx.to_account
                            val bank = tx.bank_name
                            // Both the account and the bank name must be non-null, or the value is
                            // ""; formatAccountString is applied only when the bank name contains
                            // the literal checked here, and otherwise the account is shown raw.
                            val toAccountFormatted = if (toAccount != null && bank != null) {
                                if (bank.contains("SEB")) Formats.formatAccountString(toAccount) else toAccount
                            } else {
                                ""
                            }
                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_from_account,
                                    tx.from_account.let { acc ->
                                        DetailsListItemUtils.formatAccount(acc)
                                    },
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_to_account,
                                    toAccountFormatted,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_bank,
                                    tx.bank_name,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_amount,
                                    amount,
                                    this
                                )
                                // The transfer date is read from masTable.transactionDate, not
                                // from additionalInfo.
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_transfer_date,
                                    Formats.formatDayMonthYear(
                                        DetailsListItemUtils.formatter.parseIsoDate(
                                            masTable.transactionDate
                                        )
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_note,
                                    tx.transfer_note,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_message,
                                    tx.payment_message,
                                    this
                                )
                            }
                        }
                        // Ordinal 6 builds a sender section and then a payment section.
                        6 -> {
                            // The three amount strings each follow the same pattern as amount
                            // above: absolute value, then a space and the currency when that
                            // currency is non-empty.
                            val creditedAmount = StringBuilder().apply {
                                append(DetailsListItemUtils.formatter.formatAbsAmount(tx.credit_amount))
                                tx.credit_currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                                    append(' ')
                                    append(currency)
                                }
                            }.toString()
                            val chargedAmount = StringBuilder().apply {
                                append(DetailsListItemUtils.formatter.formatAbsAmount(tx.original_amount))
                                tx.original_currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                                    append(' ')
                                    append(currency)
                                }
                            }.toString()
                            val bankFees = StringBuilder().apply {
                                append(DetailsListItemUtils.formatter.formatAbsAmount(tx.bank_fee))
                                tx.bank_fee_currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                                    append(' ')
                                    append(currency)
                                }
                            }.toString()
                            // The four sender lines are passed to joinLines whatever their
                            // content.
                            val sender = DetailsListItemUtils.joinLines(
                                arrayOf(
                                    tx.sender_line_1,
                                    tx.sender_line_2,
                                    tx.sender_line_3,
                                    tx.sender_line_4
                                ).toMutableList()
                            )

                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addHeader(
                                    this,
                                    R.string.transaction_details_sender
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_name_and_address,
                                    sender,
                                    this
                                )
                                // from_account is asserted non-null and formatted with
                                // formatAccountNumber.
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_account_number,
                                    AccountFormats.formatAccountNumber(
                                        tx.from_account!!
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_original_sender,
                                    tx.original_sender,
                                    this
                                )
                                DetailsListItemUtils.addHeader(
                                    this,
                                    R.string.transaction_details_payment
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_credited_amount,
                                    creditedAmount,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_exchange_rate,
                                    DetailsListItemUtils.formatter.formatAmountCeiling(
                                        tx.exchange_rate!!
                                    ),
                                    this
                                )
                                // The SEK amount goes through formatAmountCeiling here, not
                                // currencyFormatting.
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_sek_amount,
                                    DetailsListItemUtils.formatter.formatAmountCeiling(
                                        tx.sek_amount!!
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_original_amount,
                                    chargedAmount,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_bank_fees,
                                    bankFees,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_value_date,
                                    Formats.formatDayMonthYear(
                                        DetailsListItemUtils.formatter.parseIsoDate(
                                            tx.value_date
                                        )
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_payment_id,
                                    tx.payment_id,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_message,
                                    tx.message,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_own_reference,
                                    tx.own_reference,
                                    this
                                )
                            }
                        }
                        // Ordinal 7 builds three sections: receiver, receiver bank and payment.
                        7 -> {
                            val receivedAmount = StringBuilder().apply {
                                append(DetailsListItemUtils.formatter.formatAbsAmount(tx.credit_amount))
                                tx.credit_currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                                    append(' ')
                                    append(currency)
                                }
                            }.toString()
                            // The charged amount is built from the debit fields, while the sent
                            // amount row gets the credit-based receivedAmount.
                            val chargedAmount = StringBuilder().apply {
                                append(DetailsListItemUtils.formatter.formatAbsAmount(tx.debit_amount))
                                tx.debit_currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                                    append(' ')
                                    append(currency)
                                }
                            }.toString()
                            val bankFees = StringBuilder().apply {
                                append(DetailsListItemUtils.formatter.formatAbsAmount(tx.bank_fee))
                                tx.bank_fee_currency?.takeIf { it.isNotEmpty() }?.let { currency ->
                                    append(' ')
                                    append(currency)
                                }
                            }.toString()
                            // The receiver and receiver bank texts are each joined from four fixed
                            // lines, as in ordinal 6.
                            val receiver = DetailsListItemUtils.joinLines(
                                arrayOf(
                                    tx.receiver_line_1,
                                    tx.receiver_line_2,
                                    tx.receiver_line_3,
                                    tx.receiver_line_4
                                ).toMutableList()
                            )
                            val receiverBank = DetailsListItemUtils.joinLines(
                                arrayOf(
                                    tx.receiver_bank_line_1,
                                    tx.receiver_bank_line_2,
                                    tx.receiver_bank_line_3,
                                    tx.receiver_bank_line_4
                                ).toMutableList()
                            )

                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addHeader(
                                    this,
                                    R.string.transaction_details_receiver
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_name_and_address,
                                    receiver,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_tax_residency,
                                    tx.tax_residency,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_account_number,
                                    AccountFormats.formatAccountNumber(
                                        tx.to_account!!
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addHeader(
                                    this,
                                    R.string.transaction_details_receiver_bank
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_name_and_address,
                                    receiverBank,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_bic,
                                    tx.bic,
                                    this
                                )
                                DetailsListItemUtils.addHeader(
                                    this,
                                    R.string.transaction_details_payment
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_sent_amount,
                                    receivedAmount,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_charged_amount,
                                    chargedAmount,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_exchange_rate,
                                    DetailsListItemUtils.formatter.formatAmountCeiling(
                                        tx.exchange_rate!!
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_sek_amount,
                                    DetailsListItemUtils.formatter.formatAmountCeiling(
                                        tx.sek_amount!!
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_bank_fees,
                                    bankFees,
                                    this
                                )
                                // The value date here comes from debit_value_date.
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_value_date,
                                    Formats.formatDayMonthYear(
                                        DetailsListItemUtils.formatter.parseIsoDate(
                                            tx.debit_value_date
                                        )
                                    ),
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_payment_id,
                                    tx.payment_id,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_message,
                                    tx.message,
                                    this
                                )
                                DetailsListItemUtils.addOptionalItem(
                                    R.string.transaction_details_own_reference,
                                    tx.own_reference,
                                    this
                                )
                            }
                        }
                        else -> listOf<DetailsListItem>()
                    }
                }
            }
            else -> {
                // When masTable matches none of the types above, the transaction's own
                // transactionType decides the rows; any type not listed gives an empty list.
                when (transactionDetails.transaction.transactionType) {
                    // A null bookingDate makes the elvis operator fall back to an empty list, so
                    // no buy date row is built.
                    SebTransactionType.cardTransaction -> {
                        transactionDetails.bookingDate?.let { date ->
                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addItem(
                                    R.string.transaction_details_buy_date,
                                    Formats.formatDayMonthYear(
                                        date
                                    ),
                                    this
                                )
                            }
                        } ?: listOf<DetailsListItem>()
                    }
                    SebTransactionType.exchangeInformation -> {
                        val exchangeTransaction = transactionDetails.transaction
                        // True only when the transaction is an IkfSekTransaction whose pcbw4342 is
                        // non-null, whose rorTyp is "5", "6" or "7", and whose kkTxt is longer
                        // than 20 characters; a failed cast or a null pcbw4342 gives false.
                        val hasUpcomingExchange =
                            (exchangeTransaction as? IkfSekTransaction)
                                ?.pcbw4342
                                ?.let { pcbw4342 ->
                                    (pcbw4342.rorTyp == "5" ||
                                            pcbw4342.rorTyp == "6" ||
                                            pcbw4342.rorTyp == "7") &&
                                            pcbw4342.kkTxt.length > 20
                                } ?: false

                        if (hasUpcomingExchange) {
                            val date = transactionDetails.bookingDate
                            // The summary is trimmed and then sliced at fixed character positions
                            // into four values below.
                            val description =
                                transactionDetails.transaction.summary.trim().toString()
                            // With more than 24 characters, the purchase place is characters 0 to
                            // 24, trimmed; a 25-character summary is taken whole. Anything shorter
                            // gives "".
                            val purchasePlace = when {
                                description.length > 24 -> description.substring(0, 25).trim().toString()
                                else -> ""
                            }
                            // With more than 53 characters, the foreign amount is characters 25 to
                            // 27 and the bank text below is characters 29 to 45, trimmed; both
                            // share one condition, so they are either both set or both null.
                            val foreignAmount = when {
                                description.length > 53 -> description.substring(25, 28)
                                else -> null
                            }
                            val bankText = when {
                                description.length > 53 -> description.substring(29, 46).trim().toString()
                                else -> null
                            }
                            // With more than 54 characters, the rate is everything from index 55,
                            // trimmed. A length of exactly 55 gives "", and 60 gives the last five
                            // characters.
                            val exchangeRate = when {
                                description.length > 54 -> description.substring(55).trim().toString()
                                else -> ""
                            }

                            arrayListOf<DetailsListItem>().apply {
                                // The buy date row is flagged on a non-null bookingDate, but
                                // formatDayMonthYear is still called with that date before the
                                // flag is checked.
                                DetailsListItemUtils.addItemIf(
                                    this,
                                    R.string.transaction_details_buy_date,
                                    Formats.formatDayMonthYear(
                                        date
                                    ),
                                    date != null
                                )
                                // The purchase place row is added even when purchasePlace is "".
                                DetailsListItemUtils.addItem(
                                    R.string.transaction_details_place_of_purchase,
                                    CoroutineUtils.normalize(
                                        purchasePlace
                                    ),
                                    this
                                )
                                // The foreign amount text puts bankText before foreignAmount, with
                                // a space between them; it is flagged only when both are non-null,
                                // that is, when the summary has more than 53 characters.
                                DetailsListItemUtils.addItemIf(
                                    this,
                                    R.string.transaction_details_foreign_amount,
                                    StringBuilder()
                                        .append(bankText)
                                        .append(" ")
                                        .append(foreignAmount)
                                        .toString(),
                                    (bankText != null) && (foreignAmount != null)
                                )
                                // The exchange rate row is added unconditionally, so summaries of
                                // 55 characters or fewer add it with "".
                                DetailsListItemUtils.addItem(
                                    R.string.transaction_details_exchange_rate,
                                    exchangeRate,
                                    this
                                )
                            }
                        } else {
                            listOf<DetailsListItem>()
                        }
                    }
                    // Same as the card case: one buy date row when bookingDate is non-null, or an
                    // empty list otherwise.
                    SebTransactionType.swish -> {
                        transactionDetails.bookingDate?.let { date ->
                            arrayListOf<DetailsListItem>().apply {
                                DetailsListItemUtils.addItem(
                                    R.string.transaction_details_buy_date,
                                    Formats.formatDayMonthYear(
                                        date
                                    ),
                                    this
                                )
                            }
                        } ?: listOf<DetailsListItem>()
                    }
                    else -> {
                        listOf<DetailsListItem>()
                    }
                }
            }
        }
        // Being an IkfUpcomingTransaction changes two things below: where the type text comes
        // from, and whether the booking date and verification rows appear.
        val isUpcomingTransaction =
            transactionDetails.transaction is IkfUpcomingTransaction
        // The type text comes from a Mas2Transaction's typeDescription, or an upcoming
        // transaction's event type; for anything else it is the label that TransactionUtils gives
        // for the transactionType.
        val type = if (transactionDetails.transaction is Mas2Transaction) {
            ((transactionDetails.transaction as Mas2Transaction).transactionData.typeDescription)
        } else if (isUpcomingTransaction) {
            (transactionDetails.transaction as IkfUpcomingTransaction).upcomingTransactionEventType
        } else {
            TransactionUtils.getTypeLabel(
                context,
                transactionDetails.transaction.transactionType
            )
        }
        val showbookingdate = transactionDetails.transaction !is IkfUpcomingTransaction
        // A null transaction date or an empty formatted result both end up as "-", so the booking
        // date row never gets an empty value.
        val transactionDate = TransactionUtils.getTransactionDate(transactionDetails.transaction)
        var bookingDate: String = if (transactionDate != null) {
            Formats.formatDateFull(transactionDate)
        } else {
            ""
        }
        if (bookingDate.isEmpty()) {
            bookingDate = "-"
        }
        // This is the same test as showbookingdate, so the booking date and verification rows are
        // either both flagged or both not.
        val showVerification = transactionDetails.transaction !is IkfUpcomingTransaction
        // A null label is shown as "-".
        val verificationNumber = transactionDetails.transaction.label ?: "-"
        // The currency pair row shows the transaction's note, and the exchange rate row shows its
        // extraInfo.
        val currency = transactionDetails.transaction.note
        val market = transactionDetails.transaction.extraInfo
        // The final order is: type, the branch rows, booking date, verification number, the TPP
        // rows, currency pair, exchange rate.
        return arrayListOf<DetailsListItem>().also {
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_type,
                type,
                it
            )
            it.addAll(list)
            DetailsListItemUtils.addItemIf(
                it,
                R.string.transaction_details_booking_date,
                bookingDate,
                showbookingdate
            )
            DetailsListItemUtils.addItemIf(
                it,
                R.string.transaction_details_verification_number,
                verificationNumber,
                showVerification
            )
            // tppDetails reads the entry again rather than the branch result; its rows can only be
            // non-empty for PCBW4261 and PCBW4251 tables.
            val tppList = this@TransactionDetails.tppDetails(transactionDetails)
            it.addAll(tppList)
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_currency_pair,
                currency,
                it
            )
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_currency_exchange_rate,
                market,
                it
            )
        }
    }

    // Trims leading and trailing whitespace and control characters and
    // puts the remaining text on a new line, if anything is left.
    @JvmStatic
    fun trimSpaces(s: String): String {
        // Two pointers move inward. startIndex skips leading characters up to the first one above
        // ' '; after that, endIndex moves back over trailing ones. For "  ab\t", startIndex ends
        // at 2 and endIndex at 3, giving "ab".
        var startIndex = 0
        var endIndex = s.length - 1
        // startFound switches the loop from moving the front pointer to moving the back one; once
        // it is set, the front is never examined again.
        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (startFound) endIndex else startIndex
            // Any character whose code is at most that of ' ' (a space) counts as trimmable, which
            // covers tab, newline and the other control characters.
            val match = s[index] <= ' '

            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                // Stops at the first non-trimmable character from the end; the character at
                // startIndex always stops the loop, so endIndex never goes below startIndex.
                if (!match) {
                    break
                }
                endIndex--
            }
        }

        // An empty input leaves endIndex at -1 and an all-blank input leaves startIndex at the
        // length; both give an empty substring, and "" is returned with no newline added.
        var ret = s.subSequence(startIndex, endIndex + 1).toString()
        if (ret.isNotEmpty()) {
            ret = "\u000A" + ret
        }
        return ret
    }

    @JvmStatic
    fun tppDetails(entry: TransactionEntry): ArrayList<DetailsListItem> {
        // Only PCBW4261 and PCBW4251 tables fill the four values; for every other table they stay
        // null.
        val masTable = entry.masTable
        var tppName: String? = null
        var paymentReference: String? = null
        var paymentId: String? = null
        var registeredAt: String? = null
        if (masTable is PCBW4261) {
            tppName = masTable.TPP_NAME
            registeredAt = masTable.TPP_REG_TIMESTAMP
            paymentReference = masTable.TPP_PAYMENT_REF
            paymentId = masTable.TPP_PAYMENT_ID
        } else if (masTable is PCBW4251) {
            tppName = masTable.TPP_NAME
            registeredAt = masTable.TPP_REG_TIMESTAMP
            paymentReference = masTable.TPP_PAYMENT_REF
            paymentId = masTable.TPP_PAYMENT_ID
        }
        // A null TPP name is not normalized and later becomes "".
        var name: String? = null
        if (tppName != null) {
            name = CoroutineUtils.normalize(tppName)
        }
        // If parsing throws, for example for a missing or malformed timestamp, date stays null and
        // the timestamp row gets "".
        var date: Date? = null
        try {
            date = Formats.TIMESTAMP_FORMAT.parse(registeredAt)
        } catch (ignore: Exception) {
        }
        return arrayListOf<DetailsListItem>().apply {
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_tpp_name,
                name ?: "",
                this
            )
            // The registration time is shown as day, short month, year, hours and minutes.
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_tpp_reg_timestamp,
                if (date != null) Formats.getDateFormat("d MMM yyyy HH:mm").format(date) else "",
                this
            )
            // The payment reference and payment id are passed through unchanged and may be null.
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_tpp_payment_ref,
                paymentReference,
                this
            )
            DetailsListItemUtils.addOptionalItem(
                R.string.transaction_details_tpp_payment_id,
                paymentId,
                this
            )
        }
    }

    /**
     * Builds the ISO file summary rows: file name, registered by, one row per currency amount,
     * then a footer with the total in SEK.
     */
    @JvmStatic
    fun isoFileDetails(context: Context, details: MasIsoFileDetails): ArrayList<DetailsListItem> {
        return arrayListOf<DetailsListItem>().apply {
            DetailsListItemUtils.addItem(
                R.string.bunt_iso_file_summary_file_name,
                details.fileName,
                this
            )
            DetailsListItemUtils.addOptionalItem(
                R.string.bunt_file_details_registered_by,
                details.registeredBy,
                this
            )
            // Adds one row per currency, labelled with its currency code. An empty
            // currencyAmounts adds no rows.
            details.currencyAmounts.forEach { num ->
                val char = num.currencyCode
                // Each currency's label is the format string resource with the currency code
                // filled in, and its value is the formatted amount followed by that same code.
                val string = context.getString(R.string.bunt_iso_file_sum_per_currency, char)
                DetailsListItemUtils.addItemWithLabel(
                    string,
                    StringBuilder().append(DetailsListItemUtils.formatter.currencyFormatting(num.amount)).append(" ")
                        .append(char).toString(),
                    this
                )
            }
            // The total always carries the fixed "SEK" unit, whatever currencies the per-currency
            // rows show.
            val unit = "SEK"
            add(
                DetailsListItem.FooterItem(
                    R.string.bunt_iso_file_total_sum_sek,
                    StringBuilder().append(DetailsListItemUtils.formatter.currencyFormatting(details.totalAmount))
                        .append(" ").append(unit).toString()
                )
            )
        }
    }
}
