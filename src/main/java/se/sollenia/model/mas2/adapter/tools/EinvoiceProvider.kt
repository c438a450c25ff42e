/*
 * Holds one e-invoice provider found by search, parcelable and read from JSON; its identity and
 * the whole object go into the ticket request.
 */
package se.sollenia.model.mas2.adapter.tools

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class EinvoiceProvider(
    val name: String,
    val bankgiroNumber: String,
    val canAcceptTicket: Boolean,
    val informationUrl: String,
    val applicationUrl: String,
    val identity: String,
) : Parcelable {
    /**
     * Labels fields with their JSON key names.
     */
    override fun toString(): String {
        return "{ name: $name, bankgiro_number: $bankgiroNumber, can_accept_ticket: $canAcceptTicket, information_url: $informationUrl, application_url: $applicationUrl, identity: $identity }"
    }
}
