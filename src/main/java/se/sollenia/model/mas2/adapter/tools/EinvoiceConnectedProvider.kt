/*
 * Holds one provider already connected for e-invoice, parcelable for Android and read from JSON by
 * the generated adapter.
 */
package se.sollenia.model.mas2.adapter.tools

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class EinvoiceConnectedProvider(
    val id: String,
    val name: String,
    val payerNumber: String,
    val confirmationDate: String,
) : Parcelable {
    /**
     * Labels fields with their JSON key names.
     */
    override fun toString(): String {
        return "{ id: $id, name: $name, payer_number: $payerNumber, confirmation_date: $confirmationDate }"
    }
}
