/*
 * Extends MasExternalAccount with a portfolio and a provider that cannot be null. The account goes
 * to the base constructor and is also held as tinkAccount3, which getTinkAccount() returns, so
 * every inherited final getter reads it. Equality, hashing and parceling add the portfolio to the
 * values the base class uses.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import se.sollenia.model.mas.api.tink.MasConnectedProvider
import se.sollenia.model.mas.api.tink.MasTinkPortfolio
import se.sollenia.model.mas.api.tink.TinkAccount

class MasExternalInvestmentAccount(val tinkAccount3: TinkAccount?, override val connectedProvider: MasConnectedProvider, val portfolio: MasTinkPortfolio
) : MasExternalAccount(tinkAccount3, connectedProvider) {

    override fun getTinkAccount(): TinkAccount? = tinkAccount3

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasExternalInvestmentAccount> = MasExternalInvestmentAccountCreator()
    }

    /**
     * Unlike the base version, this requires the other object to be this type and also compares
     * portfolios.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasExternalInvestmentAccount) return false

        if (tinkAccount3 != other.tinkAccount3) return false
        if (connectedProvider != other.connectedProvider) return false
        if (portfolio != other.portfolio) return false

        return true
    }

    override fun hashCode(): Int {
        // A null account contributes 0; the provider and portfolio hashes are folded in with the
        // multiplier 31.
        var result = tinkAccount3?.hashCode() ?: 0
        result = 31 * result + connectedProvider.hashCode()
        result = 31 * result + portfolio.hashCode()
        return result
    }

    override fun toString(): String = "MasExternalInvestmentAccount(tinkAccount=$tinkAccount3, connectedProvider=$connectedProvider, portfolio=$portfolio)"

    /**
     * Writes the presence flag, the optional account, the provider and then the portfolio. The
     * creator's arguments read them in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tinkAccount3 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tinkAccount3.writeToParcel(parcel, flags)
        }
        connectedProvider.writeToParcel(parcel, flags)
        portfolio.writeToParcel(parcel, flags)
    }

    class MasExternalInvestmentAccountCreator : Parcelable.Creator<MasExternalInvestmentAccount> {
        override fun createFromParcel(parcel: Parcel): MasExternalInvestmentAccount {
            return MasExternalInvestmentAccount(
                if (parcel.readInt() != 0) TinkAccount.CREATOR.createFromParcel(parcel) else null,
                MasConnectedProvider.CREATOR.createFromParcel(parcel),
                MasTinkPortfolio.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<MasExternalInvestmentAccount?> {
            return arrayOfNulls(size)
        }
    }
}
