/*
 * Holds a card number, the name on the card and four sums, where each sum defaults to zero.
 * cardNumber and nameOnCard are lateinit, so toString and writeToParcel fail until both are set.
 * Parcelling stores six strings in a fixed order, and CREATOR reads the same six back.
 * MasBilledTransaction carries one of these as its nullable creditCard.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class MasCreditCard : Parcelable {
    lateinit var cardNumber: String
    lateinit var nameOnCard: String
    var sum: BigDecimal =
        BigDecimal.ZERO
    var reservedSum: BigDecimal = BigDecimal.ZERO
    var depositSum: BigDecimal =
        BigDecimal.ZERO
    var otherSum: BigDecimal =
        BigDecimal.ZERO

    @Override
    override fun toString(): String {
        return "{ cardNumber: " + cardNumber + ", nameOnCard: " + nameOnCard + ", sum: " + sum + ", reservedSum: " + reservedSum +
            ", depositSum: " + depositSum + ", otherSum: " + otherSum + " }"
    }

    @Override
    override fun describeContents(): Int {
        return 0
    }

    @Override
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(nameOnCard)
        // Sums travel as strings so that BigDecimal(String) restores both value and scale. For
        // example, "10.50" comes back as 10.50, not 10.5.
        parcel.writeString(sum.toString())
        parcel.writeString(reservedSum.toString())
        parcel.writeString(depositSum.toString())
        parcel.writeString(otherSum.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasCreditCard> =
            object : Parcelable.Creator<MasCreditCard> {
                override fun createFromParcel(parcel: Parcel): MasCreditCard {
                    // Each of the six reads uses !!, so a null string anywhere throws
                    // NullPointerException.
                    val cardNumber: String = parcel.readString()!!
                    val nameOnCard: String = parcel.readString()!!
                    val sum = BigDecimal(parcel.readString()!!)
                    val reservedSum = BigDecimal(parcel.readString()!!)
                    val depositSum = BigDecimal(parcel.readString()!!)
                    val otherSum = BigDecimal(parcel.readString()!!)
                    // Fields are assigned after no-arg construction because the class has no
                    // constructor parameters.
                    val masCreditCard = MasCreditCard()
                    masCreditCard.cardNumber = cardNumber
                    masCreditCard.nameOnCard = nameOnCard
                    masCreditCard.sum = sum
                    masCreditCard.reservedSum = reservedSum
                    masCreditCard.depositSum = depositSum
                    masCreditCard.otherSum = otherSum
                    return masCreditCard
                }

                override fun newArray(size: Int): Array<MasCreditCard?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
