/*
 * Holds one upcoming transaction with required text, amount and permission fields plus two
 * optional strings, and renders them as text using the JSON key names.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpcomingTransaction(
    val creditorName: String,
    val paymentDate: String,
    val id: String,
    val creditDebitIndicator: String,
    val amount: Amount,
    val assignmentType: String?,
    val modifyAllowed: Boolean,
    val deleteAllowed: Boolean,
    val idForDeletion: String?,
) {
    override fun toString(): String {
        var result = "{ "
        result += "creditor_name: " + creditorName + ", "
        result += "payment_date: " + paymentDate + ", "
        result += "id: " + id + ", "
        result += "credit_debit_indicator: " + creditDebitIndicator + ", "
        // The amount is shown only by its hash code, so two transactions with equal-looking
        // amounts can print different numbers.
        result += "amount: " + amount.hashCode() + ", "
        result += "assignment_type: " + assignmentType + ", "
        result += "modify_allowed: " + modifyAllowed + ", "
        result += "delete_allowed: " + deleteAllowed + ", "
        // A null idForDeletion or assignmentType prints as the word null.
        result += "id_for_deletion: " + idForDeletion
        result += " }"
        return result
    }
}
