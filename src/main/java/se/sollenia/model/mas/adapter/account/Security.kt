/*
 * Wraps one account holding as a transaction row, so that a security can be listed with other
 * transactions, and carries it between Android components as a Parcelable. The row's title is the
 * account number and its amount is the holding's sum. Its kind comes from the security type and
 * its recommendation from the holding. writeToParcel and SecurityCreator must stay in step: both
 * handle the same fields in the same order, with the detail extras sent as a count followed by
 * each element.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.task.MasDetailExtras
import se.sollenia.model.mas2.api.MasHolding

class Security(
    val holding: MasHolding,
    val detailsBaseUrl: String?,
    val fundTradingBaseUrl: String?,
    val securityType: SecurityType,
    val accountNumber: String,
    val detailExtras: List<MasDetailExtras>
) : SebTransaction() {

    override val title: String get() = accountNumber
    /**
     * Every Security reports the same row id of zero, so the id cannot tell two securities apart.
     */
    override val rowId: Long get() = 0

    override val amount: BigDecimal get() = holding.sum

    fun isFund(): Boolean = securityType == SecurityType.fund

    fun getRecommendationType(): SebSecurityRecommendationType {
        // Maps the holding's one-letter code to a recommendation. For example "K" gives buy, while
        // any other value, null included, falls through to none.
        when (holding.recommendation) {
            "S" -> return SebSecurityRecommendationType.sell
            "K" -> return SebSecurityRecommendationType.buy
            "B" -> return SebSecurityRecommendationType.keep
        }
        return SebSecurityRecommendationType.none
    }

    override fun describeContents(): Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Security) return false

        if (holding != o.holding) return false
        if (detailsBaseUrl != o.detailsBaseUrl) return false
        if (fundTradingBaseUrl != o.fundTradingBaseUrl) return false
        if (securityType != o.securityType) return false
        if (accountNumber != o.accountNumber) return false
        if (detailExtras != o.detailExtras) return false

        return true
    }

    override fun hashCode(): Int {
        var result = holding.hashCode()
        // A null URL adds zero, so two securities that both lack a URL still hash alike, which
        // keeps hashCode in line with equals.
        result = 31 * result + (detailsBaseUrl?.hashCode() ?: 0)
        result = 31 * result + (fundTradingBaseUrl?.hashCode() ?: 0)
        result = 31 * result + securityType.hashCode()
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + detailExtras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Security(holding=$holding, detailsBaseUrl=$detailsBaseUrl, fundTradingBaseUrl=$fundTradingBaseUrl, securityType=$securityType, accountNumber=$accountNumber, detailExtras=$detailExtras)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        holding.writeToParcel(out, flags)
        out.writeString(this.detailsBaseUrl)
        out.writeString(this.fundTradingBaseUrl)
        out.writeString(securityType.name)
        out.writeString(this.accountNumber)
        out.writeInt(detailExtras.size)
        detailExtras.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class SecurityCreator : Parcelable.Creator<Security> {
        override fun createFromParcel(parcel: Parcel): Security {
            val holding = MasHolding.CREATOR.createFromParcel(parcel)
            val detailsBaseUrl = parcel.readString()
            val fundTradingBaseUrl = parcel.readString()
            // Throws if the stored type name is null or does not name a SecurityType constant.
            val securityType = SecurityType.valueOf(parcel.readString()!!)
            val accountNumber = parcel.readString()!!
            // The count written before the extras tells how many elements follow, so zero reads
            // back an empty list without reading any further.
            val detailExtrasSize = parcel.readInt()
            val detailExtras = ArrayList<MasDetailExtras>(detailExtrasSize)
            repeat(detailExtrasSize) {
                detailExtras.add(MasDetailExtras.CREATOR.createFromParcel(parcel))
            }

            return Security(
                holding,
                detailsBaseUrl,
                fundTradingBaseUrl,
                securityType,
                accountNumber,
                detailExtras
            )
        }

        override fun newArray(size: Int): Array<Security?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Security> = SecurityCreator()
    }
}
