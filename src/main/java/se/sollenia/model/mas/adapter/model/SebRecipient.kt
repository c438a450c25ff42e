package se.sollenia.model.mas.adapter.model

import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The sender or receiver of a payment or transfer: an own account, another bank's account, or a
 * bankgiro or plusgiro number, with the names and flags that the payment material gives it.
 * providerName is the recipient's bank ("SEB" for own accounts); bank and bankName are that same
 * value, and number is the account number.
 */
@Parcelize
data class SebRecipient(
    var accountNumber: String? = null,
    var bgPgNumber: String? = null,
    var type: SebRecipientType = SebRecipientType.unknown,
    var name: String? = null,
    var providerName: String? = null,
    var providerAddress: String? = null,
    var applicationRef: String? = null,
    var countryCode: String? = null,
    var ocrNumber: String? = null,
    var reference: String? = null,
    var serviceName: String? = null,
    var ownerUserId: String? = null,
    /** An own account that is special (account type 54). */
    var specialAccount: Boolean = false,
    /** The account may be the source of a transfer (its transfer-from flag is "1"). */
    var vatNumber: Boolean = false,
    /** The account may be the source of a payment (its payment-from flag is "1"). */
    var isBank: Boolean = false,
    var bgPgInfo: SebBgPgInfo? = null,
    var displayNumber: String? = null,
    var imagePath: String? = null,
    var legalNumber: String? = null,
    var paymentAccountNumber: String? = null,
    var paymentAccountTypeNumber: String? = null,
    var identificationType: String? = null,
    var bankMarker: String? = null,
    var bankMarkerVersion: String? = null,
    var recipientType: String? = null,
    /** An own account as the P27 pickers give it: its name, balance, bank, holder, state and currency. */
    var accountId: String? = null,
    var availableBalance: BigDecimal? = null,
    var organization: String? = null,
    var holderName: String? = null,
    var isActive: Boolean = false,
    var currency: Currency? = null,
    var isPlusGiro: Boolean = false,
    var balance: BigDecimal? = null,
    var lastAmount: BigDecimal? = null,
    var note: String? = null,
    var smsNumber: String? = null,
    /** The saved recipient's id; an edited payment takes it over from the saved one of the same number. */
    var id: String? = null
) : Parcelable {

    /** The number paid to; a bankgiro or plusgiro recipient's is its bg/pg number too, which the lookups read. */
    @IgnoredOnParcel
    var number: String?
        get() = accountNumber
        set(value) { accountNumber = value; if (isBgPg) bgPgNumber = value }

    /** The name that the payment material gives the recipient: its [name]. */
    @IgnoredOnParcel
    var fuzzyName: String?
        get() = name
        set(value) { name = value }

    @IgnoredOnParcel
    var bank: String?
        get() = providerName
        set(value) { providerName = value }

    @IgnoredOnParcel
    var bankName: String?
        get() = providerName
        set(value) { providerName = value }

    /** A bankgiro or plusgiro number. */
    val isBgPg: Boolean get() = type == SebRecipientType.bg || type == SebRecipientType.pg

    /** Another person's bank account, reached through its clearing number. */
    val isClearing: Boolean get() = type == SebRecipientType.account

    /** Ready to pay to: its kind is known, and a bankgiro or plusgiro number has been looked up. */
    val isVerified: Boolean get() = type != SebRecipientType.unknown && (!isBgPg || bgPgInfo != null)

    /** A transfer between the user's own accounts. */
    fun isInternal(): Boolean = type == SebRecipientType.ownAccount

    /** As a sender: the account can pay bills (the payment service), not only transfer. */
    fun supportsPaymentService(): Boolean = isBank

    /** The P27 sender picker's name for [supportsPaymentService]. */
    val isSebAccount: Boolean get() = isBank

    /**
     * Whether the receiver shares its clearing number with the account it is paid from, so that it is reached by a
     * transfer: an own account does (the bank's); for others the recipient would hold that account in
     * paymentAccountNumber, which nothing sets, so they are paid.
     */
    fun isSameClearingNumberAsAccountAdapterAccount(): Boolean = isInternal()

    fun assignType(type: SebRecipientType) {
        this.type = type
    }

    object SebRecipientCopier {
        /** A separate recipient with the same values; the looked-up bgPgInfo is shared. */
        fun copy(input: SebRecipient?): SebRecipient? = input?.copy()
    }
}
